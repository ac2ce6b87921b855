package com.xiaomi.onetrack.util;

import app.logging.LogDispatcher;

// The tracker's log facade: the app's Logger2 plus the tracker's switches.
public class Logger2 extends app.display.cutout.util.Logger2 {
    public static boolean debugEnabled = false;
    // Upload without waiting for the level's interval (ConfigHelper.getIntervalConfig).
    public static boolean disabled = false;

    public static void debug(String tag, String msg, Throwable th) {
        LogDispatcher.getInstance().log(app.logging.Logger2.DEBUG, tag, msg, th);
    }

    public static void d(String tag, String msg, Throwable th) {
        debug(tag, msg, th);
    }

    public static void log(String tag, String msg, Throwable th) {
        debug(tag, msg, th);
    }

    public static void logThrowable(String tag, String msg, Throwable th) {
        error(tag, msg, th);
    }

    public static String tag(String name) {
        return name;
    }

    public static String makeTag(String name) {
        return tag(name);
    }
}
