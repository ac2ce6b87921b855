/*
 * Single-method callback receiving the pay process's result as an int code.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
