/*
 * Turns a received broadcast action into an upload request: it picks a priority from the action
 * and asks the shared EventUploader to schedule an upload at that priority.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.util.Logger2;

import protection.runtime.core.text.decoder.ConfigParser;
import protection.runtime.core.text.decoder.StringDecoder;

public class ConnectivityTask implements Runnable {
    public final String action;
    public final ConnectivityReceiver receiver;

    public ConnectivityTask(ConnectivityReceiver connectivityReceiver, String action) {
        this.receiver = connectivityReceiver;
        this.action = action;
    }

    @Override
    public void run() {
        // One particular action maps to priority 0; every other action maps to 2.
        int priority = this.action.equals(ConfigParser.decode(new byte[]{}, 141)) ? 0 : 2;
        Logger2.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 100) + priority);
        EventUploader.getInstance().scheduleUpload(priority, false);
    }
}
