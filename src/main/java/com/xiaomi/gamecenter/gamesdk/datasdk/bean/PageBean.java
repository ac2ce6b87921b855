package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.Arrays;
import java.util.List;

// A page view: the fields the report call was given, in its order, and the items shown.
public class PageBean {
    private final String[] values;
    private final List<ItemBean> items;

    public PageBean(String[] values, List<ItemBean> items) {
        this.values = values;
        this.items = items;
    }

    public String[] getValues() {
        return values;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
