package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

// A log line is reported as an event of the current page.
public class TrackLogTask extends TrackEventTask {
    public TrackLogTask(String curpageEventId, String curpageEventTab, String isFullscreen, String refPageId,
            String eventId, String eventVal, String clientTimestamp, List<ItemBean> items) {
        super(curpageEventId, curpageEventTab, isFullscreen, refPageId, eventId, eventVal, clientTimestamp, items);
    }
}
