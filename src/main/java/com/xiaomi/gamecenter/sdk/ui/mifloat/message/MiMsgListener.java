/*
 * Listener whose handleMsgEntity gets each entity that SDKMessageManager.onMessage forwards.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public interface MiMsgListener {
    void showToast();

    void handleMsgEntity(MiMsgEntity entity);

    void resetFloat();

    void pauseFloat();
}
