/*
 * Callback with three no-argument methods: success, failure, and closing a progress indicator.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
