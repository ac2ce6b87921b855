/*
 * Runs for a NetworkReceiver. When NetworkUtil reports a network, it queues an upload message on
 * the receiver's handler for event types 0, 1 and 2, each after that type's configured interval.
 */
package com.xiaomi.onetrack.storage;

import obfuscation.runtime.strings.decoder.impl.ManagerBase;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.f.NetworkUtil;
import com.xiaomi.onetrack.util.Logger2;

public class RetryScheduler implements Runnable {
    public final NetworkReceiver receiver;



    public RetryScheduler(NetworkReceiver networkReceiver) {
        this.receiver = networkReceiver;
    }

    @Override
    public void run() {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable();
        Logger2.debug(ManagerBase.decode(new byte[0], 150), ManagerBase.decode(new byte[0], 205) + networkAvailable);
        // Without a network, nothing is queued.
        if (networkAvailable) {
            int[] eventTypes = {0, 1, 2};
            for (int eventType : eventTypes) {
                int delay = ConfigHelper.getIntervalConfig(eventType);
                // An already pending message for a type is left with its original delay.
                if (!receiver.handler.hasMessages(eventType)) {
                    receiver.handler.sendEmptyMessageDelayed(eventType, delay);
                }
            }
        }
    }

}
