/*
 * Logs throwables that escape either the main thread or other threads. install posts a task that
 * re-enters Looper.loop() on the main looper forever, catching whatever escapes it, and registers
 * this object as the default uncaught-exception handler. Both paths end in handleException, which
 * prints the stack trace and writes the throwable and each stack frame to AdLog.
 */
package app.diagnostics;

import android.os.Handler;
import android.os.Looper;

import app.sdk.core.base.util.AdLog;
import app.common.util.text.decode.StringDecoder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public final void handleException(Throwable e) {
        if (e == null) {
            return;
        }

        e.printStackTrace();

        String reportText = e.toString();
        AdLog.e(StringDecoder.decode(new byte[]{}, 32), reportText);

        StackTraceElement[] elements = e.getStackTrace();
        // One log line per stack frame, each prefixed by the same decoded text; reportText is
        // overwritten each pass, not accumulated.
        for (int i = 0; i < elements.length; i++) {
            reportText = StringDecoder.decode(new byte[]{}, 21) + elements[i];
            AdLog.e(StringDecoder.decode(new byte[]{}, 60), reportText);
        }
    }

    public void install() {

        watchMainLooper();

        // uncaughtException only logs, so this handler does not terminate the process itself.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    public final void watchMainLooper() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Keep the main looper running after an exception escapes it
                for (; ; ) {
                    // The posted task runs inside the main looper and calls loop() again nested
                    // within it; when a message throws, the catch logs it and the for loop
                    // re-enters loop(), so later main-thread messages are still processed.
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handleException(e);
                    }
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        handleException(e);
    }
}
