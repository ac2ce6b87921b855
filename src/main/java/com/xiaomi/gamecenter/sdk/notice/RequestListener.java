/*
 * Abstract callback that is told when a request starts and then gets its result as a string.
 */
package com.xiaomi.gamecenter.sdk.notice;

public abstract class RequestListener {
    public abstract void onRequestStart();

    public abstract void onRequestResult(String result);
}
