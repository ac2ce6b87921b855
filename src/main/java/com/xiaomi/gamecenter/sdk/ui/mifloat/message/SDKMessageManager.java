package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

// Hands the messages the service pushes to the game's message listener.
public class SDKMessageManager {
    private static final SDKMessageManager instance = new SDKMessageManager();
    private MiMsgListener listener;

    public static SDKMessageManager getInstance() {
        return instance;
    }

    public void setListener(MiMsgListener msgListener) {
        listener = msgListener;
    }

    public void onMessage(MiMsgEntity entity) {
        if (listener != null) {
            listener.handleMsgEntity(entity);
        }
    }

    // The game's screens are gone: the shown message goes too.
    public void release() {
        MiMsgManager.getInstance().clear();
    }
}
