/*
 * Looks up SystemProperties.get by reflection on each call; any failure, such as the class not
 * being found, is logged and returns def.
 */
package com.xiaomi.onetrack.util;

import java.lang.reflect.Method;

// Reads a system property through the hidden android.os.SystemProperties.
public class SystemPropertyReader {
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            Logger2.w(SystemPropertyReader.class.getSimpleName(), String.valueOf(e));
            return def;
        }
    }
}
