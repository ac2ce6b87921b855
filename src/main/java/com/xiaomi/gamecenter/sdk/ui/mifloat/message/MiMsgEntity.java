package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

// A message the service pushes to the float ball: a marquee text and/or the ball's red point.
public class MiMsgEntity {
    private final String marqueeMsg;
    private final boolean mifloatPoint;

    public MiMsgEntity(String marqueeMsg, boolean mifloatPoint) {
        this.marqueeMsg = marqueeMsg;
        this.mifloatPoint = mifloatPoint;
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }

    @Override
    public String toString() {
        return "MiMsgEntity{" + marqueeMsg + ", " + mifloatPoint + "}";
    }
}
