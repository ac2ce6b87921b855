package com.xiaomi.gamecenter.sdk.utils;

// Reports a number under a type and key, as an event of the current page.
public class TrackValueTask extends TrackEventTask {
    public TrackValueTask(long value, String type, String key) {
        super(null, type, key, String.valueOf(value), null, null, null, null);
    }
}
