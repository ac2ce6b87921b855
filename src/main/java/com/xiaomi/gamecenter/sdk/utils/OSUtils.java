package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

public class OSUtils {
    public enum ROM {
        MIUI, OTHER;

        public int getBaseVersion() {
            return -1;
        }

        public String getVersion() {
            return Build.VERSION.INCREMENTAL;
        }
    }

    // The system build the device runs, told by its maker.
    public static ROM getRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? ROM.MIUI : ROM.OTHER;
    }
}
