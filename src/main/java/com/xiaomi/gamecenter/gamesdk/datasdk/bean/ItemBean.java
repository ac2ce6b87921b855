package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

// One item shown on a page (an id and its kind).
public class ItemBean {
    private final String id;
    private final String type;

    public ItemBean(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
