/*
 * Lazily created singleton whose start launches a daemon single-thread scheduler that calls
 * RecordUploader.getInstance().upload() at a fixed rate. Both getInstance and start synchronize,
 * and start returns at once when an executor already exists, so repeated calls add no second
 * schedule.
 */
package app.resources2;

import app.db.RecordUploader;
import app.net.SettingsStore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** 定时上报缓存的事件记录，间隔为 SettingsStore.getIntervalSeconds() 秒 */
public class Scheduler {
    public static Scheduler instance;
    public ScheduledExecutorService executor;

    public static synchronized Scheduler getInstance() {
        if (instance == null) {
            instance = new Scheduler();
        }
        return instance;
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        // Read once at start; at least 1 second, so an interval of 0 gives an upload every second,
        // the first after one period.
        long period = Math.max(1, SettingsStore.getInstance().getIntervalSeconds());
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "Scheduler");
                thread.setDaemon(true);
                return thread;
            }
        });
        // If an upload throws, scheduleAtFixedRate suppresses all later runs.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                RecordUploader.getInstance().upload();
            }
        }, period, period, TimeUnit.SECONDS);
    }
}
