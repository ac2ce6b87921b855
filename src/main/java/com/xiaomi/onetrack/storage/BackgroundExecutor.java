/*
 * Runs posted tasks one at a time, in posting order, on one background HandlerThread that is
 * created on the first post and reused by every later post.
 */
package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;

import protect.shield.runtime.strings.decode.ManagerBase;
import protect.shield.runtime.strings.decode.StringDecoder;

public class BackgroundExecutor {
    /**
     * Stays null until the first post.
     */
    private static Handler backgroundHandler;
    private static String threadName = StringDecoder.decode(new byte[]{}, 135);
    private static final String tag = ManagerBase.decode(new byte[]{},
            187);

    private static void ensureHandler() {
        if (backgroundHandler == null) {
            synchronized (BackgroundExecutor.class) {
                // Checked again under the class lock so that concurrent first posts start only one
                // thread.
                if (backgroundHandler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    backgroundHandler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * The runnable executes later on the background thread, not on the caller's thread.
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        backgroundHandler.post(runnable);
    }

}
