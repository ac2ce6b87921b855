package com.xiaomi.onetrack.storage;

// RetryHandler.start: schedules the upload levels once, as a network change does.
public class NetworkCheckTask extends RetryScheduler {
    public NetworkCheckTask(RetryHandler handler) {
        super(new NetworkReceiver(handler));
    }
}
