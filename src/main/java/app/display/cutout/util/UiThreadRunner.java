package app.display.cutout.util;

import android.os.Looper;

public class UiThreadRunner {

    // Runs at once on the main thread, else posts to it.
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.post2(runnable);
        }
    }
}
