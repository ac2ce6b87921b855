package com.xiaomi.gamecenter.sdk.log;

import android.content.pm.ApplicationInfo;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class DebugUtils {
    // Debug while the game is a debuggable build.
    public static boolean isDebug() {
        return MiCommplatform.sApplication != null
                && (MiCommplatform.sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
