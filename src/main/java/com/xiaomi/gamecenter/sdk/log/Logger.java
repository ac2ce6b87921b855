/*
 * Thin static helpers that give messages a tag starting with TAG_PREFIX and pass them to the
 * two-argument methods inherited from Logger2, plus stack-trace formatting through
 * android.util.Log.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

import app.display.cutout.util.Logger2;

// The platform's log calls, on top of the app's log facade.
public class Logger extends Logger2 {
    public static final String TAG_PREFIX = "GameSdk.";

    public static void debug(String msg) {
        debug(TAG_PREFIX, msg);
    }

    /**
     * The tag is TAG_PREFIX plus tag; for example "Net" becomes "GameSdk.Net".
     */
    public static void debugWithTag(String tag, String msg) {
        debug(TAG_PREFIX + tag, msg);
    }

    public static void log(String msg) {
        log(TAG_PREFIX, msg);
    }

    public static void print(String msg) {
        info(TAG_PREFIX, msg);
    }

    public static void error(String msg) {
        error(TAG_PREFIX, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * Gives the same result as getStackTraceString.
     */
    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
