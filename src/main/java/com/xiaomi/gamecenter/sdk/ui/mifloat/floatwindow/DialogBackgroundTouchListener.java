/*
 * Set on the view behind SetupFloatViewRunnable's hide guide. Because onTouch returns true for
 * every event, each touch counts as handled, and that view absorbs all input while it stays
 * attached.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏引导对话框下层：吞掉触摸，游戏画面收不到
 */
public class DialogBackgroundTouchListener implements View.OnTouchListener {
    public final SetupFloatViewRunnable owner;

    public DialogBackgroundTouchListener(SetupFloatViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
