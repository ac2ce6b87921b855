/*
 * A Runnable for repeated scheduling: each run returns at once until setStopped(true) has been
 * called and setFuture has supplied this task's own ScheduledFuture. The next run then cancels the
 * future without interrupting and posts the listener's onStop through MainHandler.post2; once
 * cancelled, isCancelled makes later runs return early.
 */
package app.net.task;

import app.display.cutout.util.MainHandler;

import java.util.concurrent.ScheduledFuture;

/** A poller: once stopped, it cancels its own schedule and tells its listener once, on the main thread. */
public class TaskRunner implements Runnable {
    private ScheduledFuture<?> future;
    private volatile boolean stopped;
    private Callback listener;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!stopped || future == null || future.isCancelled()) {
            return;
        }
        future.cancel(false);
        // Taken before posting so the posted call uses the listener present at cancel time.
        final Callback callback = listener;
        if (callback != null) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    callback.onStop();
                }
            });
        }
    }

    public interface Callback {
        void onStop();
    }
}
