/*
 * Lazily built singleton that runs submitted Runnables on one shared cached thread pool, which
 * makes threads as needed and reuses idle ones. getInstance uses double-checked locking on a
 * volatile field, so only one pool is ever created; execute2 behaves exactly like execute.
 */
package app.display.cutout.core.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The app's background worker pool; the other TaskExecutor names of the tree extend it.
public class TaskExecutor {
    public static volatile TaskExecutor instance;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public static Executor getExecutor() {
        return getInstance().executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void execute2(Runnable runnable) {
        execute(runnable);
    }
}
