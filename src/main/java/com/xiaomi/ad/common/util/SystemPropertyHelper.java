package com.xiaomi.ad.common.util;

import com.xiaomi.onetrack.util.SystemPropertyReader;

// System property reader of the ad SDK.
public class SystemPropertyHelper {
    public static String a(String key) {
        return SystemPropertyReader.get(key, "");
    }
}
