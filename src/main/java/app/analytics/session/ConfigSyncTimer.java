/*
 * Singleton holding at most one daemon Timer, which periodically refreshes SettingsStore and then
 * flushes it. Being a daemon, the timer thread does not keep the process alive.
 */
package app.analytics.session;

import app.net.SettingsStore;

import java.util.Timer;
import java.util.TimerTask;

/** 定时同步配置并保存参数，间隔为 SettingsStore.getCacheExpiry() 秒 */
public class ConfigSyncTimer {
    public static ConfigSyncTimer instance;
    public Timer timer;

    public static synchronized ConfigSyncTimer getInstance() {
        if (instance == null) {
            instance = new ConfigSyncTimer();
        }
        return instance;
    }

    public synchronized void startTimer() {
        // Cancelling first means calling startTimer again replaces the old timer rather than
        // running two.
        cancelTimer();
        // The expiry in seconds is floored at 1, so 0 or -5 gives 1000 ms and 300 gives 300000 ms;
        // the first run waits one full period.
        long period = Math.max(1, SettingsStore.getInstance().getCacheExpiry()) * 1000L;
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SettingsStore.getInstance().refresh();
                SettingsStore.getInstance().flush();
            }
        }, period, period);
    }

    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
