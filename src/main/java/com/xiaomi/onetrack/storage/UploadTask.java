/*
 * Stores one event through EventStore, logs it, and asks EventUploader to schedule an upload at
 * the event's own priority. Any exception from the insert, the log line or scheduling is logged
 * and not rethrown. A failed insert therefore skips the scheduling call.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import protection.runtime.core.text.decoder.ConfigParser;
import protection.runtime.core.text.decoder.StringDecoder;

public class UploadTask implements Runnable {
    public final Event event;

    public final EventStore store;

    public UploadTask(EventStore eventStore, Event event) {
        this.store = eventStore;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            EventStore.insertEvent(this.store, this.event);
            Logger2.log(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 1) + this.event.getToken() + StringDecoder.decode(new byte[]{}, 171) + this.event.getExtras().toString());
            EventUploader.getInstance().scheduleUpload(this.event.getPriority(), false);
        } catch (Exception e) {
            Logger2.error(ConfigParser.decode(new byte[]{}, 58), ConfigParser.decode(new byte[]{}, 2), e);
        }
    }
}
