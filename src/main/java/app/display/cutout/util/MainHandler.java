package app.display.cutout.util;

import android.os.Handler;

import app.resources4.HandlerSource;

/**
 * This class is provided to simplify obtaining and managing a main handler.
 */
public class MainHandler {

    public static class HandlerHolder {
        public static final Handler mainHandler;

        static {
            mainHandler = HandlerSource.getMainHandler();
        }

        public static Handler getHandler() {
            return mainHandler;
        }
    }

    public static Handler getHandler() {
        return HandlerHolder.getHandler();
    }

    public static Handler getMainHandler() {
        return getHandler();
    }

    /**
     * Post to main handler.
     */
    public static void post2(Runnable runnable) {
        HandlerHolder.getHandler().post(runnable);
    }

    /**
     * Post to main handler with a delay.
     */
    public static void postDelayed2(Runnable runnable, long delayMillis) {
        HandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        postDelayed2(runnable, delayMillis);
    }
}
