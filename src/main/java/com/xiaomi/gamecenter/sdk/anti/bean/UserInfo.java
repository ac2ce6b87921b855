/*
 * Keeps a player's uid, openId and session, fixed at construction, plus a token, extra data and
 * three verification flags that callers set afterwards; isExempt reads two of those flags
 * together.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

// The player as the anti-addiction rules see them.
public class UserInfo {
    private final String uid;
    private final String openId;
    private final String session;
    private String extra;
    private String token;
    private boolean verified;
    /**
     * adult has no getter of its own; it is read only through isExempt.
     */
    private boolean adult;
    /**
     * minor is stored apart from adult, and nothing here keeps the two consistent, so both or
     * neither may be true.
     */
    private boolean minor;

    public UserInfo(String uid, String openId, String session) {
        this.uid = uid;
        this.openId = openId;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSession() {
        return session;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isMinor() {
        return minor;
    }

    public void setMinor(boolean minor) {
        this.minor = minor;
    }

    // A verified adult is out of the play-time limits.
    public boolean isExempt() {
        // Both flags start false, so a new UserInfo counts as exempt only after setVerified(true)
        // and setAdult(true) have both been called.
        return verified && adult;
    }
}
