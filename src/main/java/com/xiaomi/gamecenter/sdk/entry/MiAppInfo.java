/*
 * Mutable, serializable holder for an app id and app key; both stay null until their setters are
 * called.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

public class MiAppInfo implements Serializable {
    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
