/*
 * Mutable holder for one row read by RecordQueryTask: event type, optional extras JSON, a priority
 * derived from extras, payload text and a timestamp.
 */
package com.xiaomi.onetrack.config;

import protector.strings.runtime.codec.core.StringDecoder;
import protector.strings.runtime.codec.core.StringDecoder2;

import org.json.JSONObject;

public class StoredRecord {
    public String eventType;
    public JSONObject extras;
    public long priority;
    public String payload;
    public long timestamp;


    @Override
    public String toString() {
        // Concatenates all five fields; a null eventType, payload or extras appears as the text
        // null.
        return StringDecoder.decode(new byte[]{}, 172) + this.eventType + "'" +
                StringDecoder.decode(new byte[]{}, 66) + this.priority +
                StringDecoder.decode(new byte[]{}, 2) + this.timestamp +
                StringDecoder.decode(new byte[]{}, 252) + this.payload +
                "'" + StringDecoder2.decode(new byte[]{}, 31) + this.extras +
                "'}";
    }
}
