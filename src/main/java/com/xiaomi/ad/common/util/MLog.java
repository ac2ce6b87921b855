package com.xiaomi.ad.common.util;

import app.display.cutout.util.Logger2;

// Logger of the ad SDK.
public class MLog {
    public static void e(String tag, String msg, Throwable th) {
        Logger2.e(tag, msg, th);
    }
}
