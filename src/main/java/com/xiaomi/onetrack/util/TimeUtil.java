/*
 * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone; Locale.US keeps the
 * digits ASCII.
 */
package com.xiaomi.onetrack.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
