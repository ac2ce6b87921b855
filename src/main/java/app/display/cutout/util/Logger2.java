/*
 * Static log facade: each public method picks one of four levels, DEBUG, INFO, WARN or ERROR, and
 * hands off to print, which sends it to LogDispatcher; the many names are aliases. The message
 * goes through String.valueOf, so a null message is logged as the text null.
 */
package app.display.cutout.util;

import app.logging.LogDispatcher;

// Static log facade over LogDispatcher; the other logger names of the tree extend it.
public class Logger2 {

    public static void log(String tag, String msg) {
        print(app.logging.Logger2.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        print(app.logging.Logger2.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(app.logging.Logger2.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        print(app.logging.Logger2.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(app.logging.Logger2.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        print(app.logging.Logger2.INFO, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        print(app.logging.Logger2.INFO, tag, msg, null);
    }

    /**
     * logEvent has no level of its own and logs at INFO.
     */
    public static void logEvent(String tag, String msg) {
        print(app.logging.Logger2.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(app.logging.Logger2.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(app.logging.Logger2.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        print(app.logging.Logger2.ERROR, tag, msg, null);
    }

    /**
     * Only e and error have overloads that take a Throwable; every other method passes null.
     */
    public static void e(String tag, String msg, Throwable th) {
        print(app.logging.Logger2.ERROR, tag, msg, th);
    }

    public static void error(String tag, String msg) {
        print(app.logging.Logger2.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable th) {
        print(app.logging.Logger2.ERROR, tag, msg, th);
    }

    public static void logError(String tag, String msg) {
        print(app.logging.Logger2.ERROR, tag, msg, null);
    }

    // One frame deeper than the caller's method, so LogcatLogger's stack index names the caller.
    private static void print(int level, String tag, String msg, Throwable th) {
        LogDispatcher.getInstance().log(level, tag, String.valueOf(msg), th);
    }
}
