// Stands in for the native worker bridge: a single worker thread, and a string transform that native would apply (none here).
package com.telvirix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Bridge {
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void post(final InstallerBase task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                task.onWorkThread();
            }
        });
    }

    public static String onInitialize(String value) {
        return value;
    }

    public abstract static class InstallerBase {
        public abstract void onWorkThread();
    }
}
