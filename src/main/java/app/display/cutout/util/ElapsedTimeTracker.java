/*
 * Keeps a clock corrected by one NTP reading. syncTime fetches the NTP time together with its
 * elapsed-realtime reference on a new thread, and getNow adds the time elapsed since that
 * reference. Until a sync succeeds, getNow returns the device's own clock.
 */
package app.display.cutout.util;

import android.os.SystemClock;

import java.util.Date;

// Server-corrected clock: after a successful NTP sync, now = NTP time + time elapsed since the sync.
public class ElapsedTimeTracker {
    public static final String TAG = ElapsedTimeTracker.class.getSimpleName();
    // The NTP host name is lost.
    public static final String NTP_HOST = "";
    public static final int NTP_TIMEOUT = 3000;
    public static volatile ElapsedTimeTracker instance;

    /**
     * Volatile and written after both times, so a reader that sees true also sees those values.
     */
    public volatile boolean syncTimeFlag;
    public long ntpTime;
    public long referenceTime;

    public static ElapsedTimeTracker getInstance() {
        if (instance == null) {
            synchronized (ElapsedTimeTracker.class) {
                if (instance == null) {
                    instance = new ElapsedTimeTracker();
                }
            }
        }
        return instance;
    }

    // Runs one NTP request on a background thread.
    public void syncTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NtpClient client = new NtpClient();
                // A failed request changes nothing, leaving any earlier sync in use.
                if (client.requestTime(NTP_HOST, NTP_TIMEOUT)) {
                    ntpTime = client.getNtpTime();
                    referenceTime = client.getReferenceTime();
                    syncTimeFlag = true;
                }
            }
        }).start();
    }

    public Date getNow() {
        if (syncTimeFlag) {
            // E.g. ntpTime 1000000, referenceTime 5000 and elapsedRealtime 8000 give 1003000;
            // elapsedRealtime does not jump when the wall clock is changed.
            return new Date(ntpTime + SystemClock.elapsedRealtime() - referenceTime);
        }
        return new Date();
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
