/*
 * Single-method callback receiving a pay result code and a message.
 */
package com.xiaomi.gamecenter.sdk.pay;

public interface PayCallback {
    void onPayResult(int code, String msg);
}
