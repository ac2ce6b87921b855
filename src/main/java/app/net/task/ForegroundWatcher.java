package app.net.task;

import java.util.concurrent.ScheduledFuture;

/** A periodic task during login that can be cancelled with its schedule. */
public class ForegroundWatcher implements Runnable {
    private ScheduledFuture<?> future;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void cancelFuture(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
    }
}
