// Stands in for the lookup of the game-centre app's version: the app is not installed here (0).
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class ServiceVersionUtils {
    public static long getVersionCode(Context context) {
        return 0;
    }
}
