/*
 * Builds an Event from raw arguments. The package name becomes the token, createdTime is the
 * current time, extras is parsed from eventInfoJson, and priority comes from ConfigManager2.
 * timestamp is never set here.
 */
package com.xiaomi.onetrack.task;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;

import strings.guard.runtime.codec.impl.StringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder2;

import org.json.JSONObject;

public class EventTask extends Event {
    private static final String logTag = null;

    public EventTask(String appId, String eventName, String packageName, String eventInfoJson) {
        try {
            setAppId(appId);
            setToken(packageName);
            setEventName(eventName);
            setCreatedTime(System.currentTimeMillis());
            // If eventInfoJson does not parse, the catch block logs the error. extras then stays
            // null and priority stays 0 (PRIORITY_LOW), so isValid returns false.
            setExtras(new JSONObject(eventInfoJson));
            // The lookup is keyed by appId, packageName and a decoded name, with PRIORITY_MEDIUM
            // passed as the default argument.
            setPriority(ConfigManager2.getInstance().getInt(appId, packageName,
                    StringDecoder.decode(new byte[]{}, 200),
                    Event.PRIORITY_MEDIUM));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 92) + e.toString());
        }
    }
}
