package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;

public class FloatViewUtils {
    // Takes a float window view off the screen and drops its listeners.
    public static void release(View view) {
        if (view != null) {
            view.clearAnimation();
            ViewUtils.removeFromParent(view);
        }
    }
}
