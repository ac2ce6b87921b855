/*
 * Handles cancel on the hide guide. It removes the touch interceptor and the manager's dialog
 * view, then makes the static float view enabled and clickable again. Finally it fades the float
 * view back in through enableWithAnimation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * 隐藏引导“取消”：关闭对话框，浮标恢复可用
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final SetupFloatViewRunnable owner;
    public final View touchInterceptor;

    public DialogCancelClickListener(SetupFloatViewRunnable owner, View touchInterceptor) {
        this.owner = owner;
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(touchInterceptor);
        ViewUtils.removeFromParent(MiFloatManager.getDialogView(owner.manager));
        // Uses the shared static float view, which must still exist while the guide is shown.
        MiFloatManager.mFloatView.setEnabled(true);
        MiFloatManager.mFloatView.setClickable(true);
        MiFloatManager.mFloatView.enableWithAnimation();
    }
}
