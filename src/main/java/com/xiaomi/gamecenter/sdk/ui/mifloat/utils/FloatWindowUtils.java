package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

public class FloatWindowUtils {
    // The ball only shows on a screen that is still alive.
    public static boolean canShowFloat(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    // The ball goes back to its first place.
    public static void reset(Context context) {
        FloatSettings.clearPosition(context);
    }
}
