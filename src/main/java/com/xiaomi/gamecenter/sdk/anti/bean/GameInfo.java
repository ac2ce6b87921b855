/*
 * Immutable per-game settings: game id, package name, and two flags that switch the anti-addiction
 * rules and the pay limit on or off, all fixed by the constructor.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

public class GameInfo {
    private final String gameId;
    private final String packageName;
    private final boolean antiEnabled;
    private final boolean payLimitEnabled;

    public GameInfo(String gameId, String packageName, boolean antiEnabled, boolean payLimitEnabled) {
        this.gameId = gameId;
        this.packageName = packageName;
        this.antiEnabled = antiEnabled;
        this.payLimitEnabled = payLimitEnabled;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isPayLimitEnabled() {
        return payLimitEnabled;
    }

    /**
     * Returns the antiEnabled constructor argument.
     */
    public boolean getAntiSetting() {
        return antiEnabled;
    }
}
