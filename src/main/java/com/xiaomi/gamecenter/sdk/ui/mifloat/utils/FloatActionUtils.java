package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

public class FloatActionUtils {
    // The service asks the ball to act: it opens its menu.
    public static void performAction(Context context, String params, String time) {
        Logger.debug(MiFloatManager.getTag(), params + " " + time);
        MiFloatManager.showMenu(MiFloatManager.getInstance());
    }
}
