// Stands in for the binding to the game-centre app's service: no service is bound and no account signed in unless a test sets one.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class SDKConnection {
    private static final SDKConnection instance = new SDKConnection();
    public static IGameCenterSDK service;
    public MiAccountInfo account;
    public boolean paused;

    public static SDKConnection getInstance() {
        return instance;
    }

    public static IGameCenterSDK getService(boolean waitForBind) {
        return service;
    }

    public MiAccountInfo login(MiAppInfo appInfo, String lastAccount) {
        return account;
    }

    public void pause() {
        paused = true;
    }

    public void shutdown() {
        service = null;
    }
}
