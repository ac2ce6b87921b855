/*
 * A PageBean that also keeps a reference to the page the event happened on. values and items go to
 * the PageBean part.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

// An event on a page.
public class EventBean extends PageBean {
    private final PageBean page;

    public EventBean(String[] values, List<ItemBean> items, PageBean page) {
        super(values, items);
        this.page = page;
    }

    public PageBean getPage() {
        return page;
    }
}
