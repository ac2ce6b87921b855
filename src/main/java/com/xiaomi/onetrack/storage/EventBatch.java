package com.xiaomi.onetrack.storage;

import java.util.ArrayList;

import org.json.JSONArray;

// One upload batch read by EventStore.queryEvents; last: no more rows of this level after it.
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean last;

    public EventBatch(JSONArray events, int count, ArrayList<Long> ids, boolean last) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.last = last;
    }
}
