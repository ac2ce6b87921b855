/*
 * Logs the box's new checked state under the manager's tag and changes nothing.
 * DialogConfirmClickListener reads the box itself when confirm is pressed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * 隐藏引导“不再提示”勾选框
 */
public class DialogCheckBoxClickListener implements View.OnClickListener {
    public final SetupFloatViewRunnable owner;

    public DialogCheckBoxClickListener(SetupFloatViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set on a CheckBox.
        Logger.debug(MiFloatManager.getTag(), String.valueOf(((android.widget.CheckBox) v).isChecked()));
    }
}
