/*
 * Handles confirm on the hide guide. It removes the interceptor and the dialog view, and saves the
 * "confirmed" flag in FloatSettings when the box is ticked. It then calls
 * MiFloatManager.hideFloatView, which turns the float window off and shows the shake dialog.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * 隐藏引导“确定”：关闭对话框并隐藏浮标；勾选了“不再提示”就记下
 */
public class DialogConfirmClickListener implements View.OnClickListener {
    public final SetupFloatViewRunnable owner;
    public final View touchInterceptor;
    public final CheckBox checkBox;

    public DialogConfirmClickListener(SetupFloatViewRunnable owner, View touchInterceptor, CheckBox checkBox) {
        this.owner = owner;
        this.touchInterceptor = touchInterceptor;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(touchInterceptor);
        ViewUtils.removeFromParent(MiFloatManager.getDialogView(owner.manager));
        // The box is read at click time, so only its state when confirm is pressed counts.
        if (checkBox.isChecked()) {
            FloatSettings.setHideConfirmed(MiFloatManager.getContext(owner.manager));
        }
        MiFloatManager.hideFloatView(owner.manager);
    }
}
