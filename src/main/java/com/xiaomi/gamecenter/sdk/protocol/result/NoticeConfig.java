/*
 * Immutable pair of a notice id and an int type, both set in the constructor; toString prints
 * both, e.g. id "n1" and type 2 give NoticeConfig{n1, 2}.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

// One notice the platform shows to the player.
public class NoticeConfig {
    private final String noticeId;
    private final int type;

    public NoticeConfig(String noticeId, int type) {
        this.noticeId = noticeId;
        this.type = type;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" + noticeId + ", " + type + "}";
    }
}
