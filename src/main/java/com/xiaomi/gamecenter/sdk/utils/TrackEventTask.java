/*
 * Runs like TrackPageTask but leaves the page state alone: it refreshes the header, wraps the same
 * values and items in an EventBean tied to ReportData's current page, lets ReportData.setEvent
 * record it, and tracks the bean that call returns.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

// Reports an event on the current page.
public class TrackEventTask extends TrackPageTask {
    public TrackEventTask(String page, String curpageEventId, String eventId, String eventVal, String refTab,
            String refVal, String clientTimestamp, List<ItemBean> items) {
        super(page, curpageEventId, eventId, eventVal, refTab, refVal, clientTimestamp, items);
    }

    @Override
    public void run() {
        ReportData.refreshHeader();
        EventBean event = ReportData.setEvent(new EventBean(values, items, ReportData.getPage()));
        DataSDK.track(ReportData.getHeader(), event);
    }
}
