/*
 * Single-method callback; implementers receive the exit result as an int code.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
