/*
 * Runnable that packs its seven strings, in constructor order, into values and reports them as a
 * PageBean. run refreshes the shared header, installs the new page, appends it to the page queue
 * and tracks it; subclasses reuse values and items.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

// Reports a page view: the current page becomes the last one.
public class TrackPageTask implements Runnable {
    protected final String[] values;
    protected final List<ItemBean> items;

    public TrackPageTask(String page, String pageRef, String pageTab, String pageVal, String refTab, String refVal,
            String clientTimestamp, List<ItemBean> items) {
        this.values = new String[]{page, pageRef, pageTab, pageVal, refTab, refVal, clientTimestamp};
        this.items = items;
    }

    @Override
    public void run() {
        ReportData.refreshHeader();
        PageBean page = new PageBean(values, items);
        // Must come before setPage, or the last page would be the new page itself.
        ReportData.setLastPage(ReportData.getPage());
        ReportData.setPage(page);
        ReportData.getPageQueue().add(page);
        DataSDK.track(ReportData.getHeader(), page);
    }
}
