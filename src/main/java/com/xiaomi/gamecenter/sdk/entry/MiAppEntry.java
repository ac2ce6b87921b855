package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

// The app credentials a request to the platform's server carries.
public class MiAppEntry implements Serializable {
    private final String appId;
    private final String appKey;

    public MiAppEntry(MiAppInfo info) {
        this.appId = info.getAppId();
        this.appKey = info.getAppKey();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
