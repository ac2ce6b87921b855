package com.xiaomi.onetrack.util;

// The tracker's background work runs on the app's shared pool.
public class TaskExecutor {
    public static void execute(Runnable runnable) {
        app.display.cutout.core.task.TaskExecutor.getInstance().execute(runnable);
    }
}
