/*
 * Drives batched event uploads on a given Looper, using each message's what as the event type to
 * pass to EventUploader.uploadBatches. A failed upload queues a single retry message. When that
 * retry fires, it uploads type 2 and doubles its delay up to a 20-minute cap until an upload
 * succeeds. Every message is ignored unless ConfigHelper allows reporting and syncing. The
 * constructor registers a NetworkReceiver that is bound to this handler, and start hands a
 * NetworkCheckTask to TaskExecutor.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import obfuscation.runtime.strings.decoder.impl.ConfigParser;
import obfuscation.runtime.strings.decoder.impl.ManagerBase;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_5_SECONDS = 5000;
    private static final int DELAY_15_SECONDS = 15000;
    private static final int DELAY_20_MINUTES = 1200000;
    /**
     * Reserved what value for backoff retries, kept apart from event-type messages, whose what is
     * the type itself.
     */
    private final int RETRY_WHAT = 1000;
    private final int DEFAULT_DELAY = 10 * 1000;
    private final int MAX_BACKOFF = 20 * 60 * 1000;

    /**
     * Backoff in milliseconds. Failed retries double it: 20000, 40000, 80000, 160000, 320000,
     * 640000, then 1280000, which is clamped to 1200000.
     */
    private int retryDelay = DEFAULT_DELAY;

    /**
     * Only exposed through the static getRunning accessor; nothing in this class changes it.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    private BroadcastReceiver receiver = new NetworkReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);

        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRunning(RetryHandler handler) {
        return handler.running;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ManagerBase.decode(new byte[0], 91));
            // This handler is passed as the scheduler, so the receiver runs on this handler's
            // looper thread instead of the main thread.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.debug(ConfigParser.decode(new byte[0], 214), ManagerBase.decode(new byte[0], 221) + e);
        }
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The retry message is also dropped here. A retry that returns early is not requeued, so
        // backoff stops until something schedules again.
        if (!ConfigHelper.isReportable() || !ConfigHelper.isSyncing() || ConfigHelper.getDisabled()) {
            Logger2.debug(ManagerBase.decode(new byte[0], 77), ConfigParser.decode(new byte[0], 136) + ConfigHelper.isReportable() + ConfigParser.decode(new byte[0], 167) + ConfigHelper.isSyncing() + ManagerBase.decode(new byte[0], 108) + ConfigHelper.getDisabled());
            return;
        }

        int eventType = msg.what;

        if (eventType == RETRY_WHAT) {
            increaseBackoff();
            return;
        }

        EventUploader instance = EventUploader.getInstance();
        // Any what other than RETRY_WHAT is treated as an event type to upload.
        boolean res = instance.uploadBatches(eventType);

        Logger2.debug(ManagerBase.decode(new byte[0], 28), ManagerBase.decode(new byte[0], 58) + res + ManagerBase.decode(new byte[0], 108) + eventType);

        if (!res) {
            Logger2.debug(ManagerBase.decode(new byte[0], 37), ConfigParser.decode(new byte[0], 37));
            // Keeps at most one retry pending. A later failure does not restart a retry that is
            // already queued.
            if (!hasMessages(RETRY_WHAT)) {
                sendEmptyMessageDelayed(RETRY_WHAT, retryDelay);
                Logger2.debug(ManagerBase.decode(new byte[0], 157), ConfigParser.decode(new byte[0], 186) + retryDelay);
            }
        }
    }

    /**
     * Retries always upload batch type 2. Success resets the delay to 10000 and queues nothing
     * further. Failure doubles the delay, caps it, and queues the next retry.
     */
    private void increaseBackoff() {
        EventUploader instance = EventUploader.getInstance();
        boolean res = instance.uploadBatches(2);

        if (res) {
            retryDelay = DEFAULT_DELAY;
            Logger2.debug(ManagerBase.decode(new byte[0], 9), ConfigParser.decode(new byte[0], 143));
            return;
        }

        // Clears any duplicate before requeueing, so exactly one retry stays pending.
        removeMessages(RETRY_WHAT);

        retryDelay *= 2;
        if (retryDelay > MAX_BACKOFF) {
            retryDelay = MAX_BACKOFF;
        }

        Logger2.debug(ConfigParser.decode(new byte[0], 18), ConfigParser.decode(new byte[0], 151) + retryDelay);
        sendEmptyMessageDelayed(RETRY_WHAT, retryDelay);
    }

    /**
     * A pending retry blocks all normal scheduling. With refresh set, the type's queued message is
     * replaced by one with delay 0. Without it, an existing message keeps its timing, and
     * otherwise a new one is sent after the type's configured interval.
     */
    public void scheduleRetry(int eventType, boolean refresh) {
        if (hasMessages(RETRY_WHAT)) {
            Logger2.debug(ConfigParser.decode(new byte[0], 58), ManagerBase.decode(new byte[0], 67) + eventType);
            return;
        }

        if (refresh) {
            removeMessages(eventType);
        }

        if (!hasMessages(eventType)) {
            long delay = refresh ? 0 : ConfigHelper.getIntervalConfig(eventType);
            Logger2.debug(ManagerBase.decode(new byte[0], 101), ManagerBase.decode(new byte[0], 136) + eventType + ConfigParser.decode(new byte[0], 17) + delay);
            scheduleMessage(eventType, delay);
        }
    }

    private void scheduleMessage(int eventType, long delay) {
        removeMessages(eventType);
        Logger2.debug(ManagerBase.decode(new byte[0], 251), ConfigParser.decode(new byte[0], 121) + eventType + ManagerBase.decode(new byte[0], 49) + delay);
        sendEmptyMessageDelayed(eventType, delay);
    }

    public void start() {
        TaskExecutor.execute(new NetworkCheckTask(this));
    }
}
