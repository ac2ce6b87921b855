/*
 * Handles the end of a real-name verification step by closing the pay list activity without a
 * transition animation and reporting the payment as failed with code -1001. Success and failure
 * take the same path and differ only in the decoded message passed along.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.runtime.core.codec.decoder.StringDecoder;
import strings.runtime.core.codec.decoder.StringDecoder2;

public class PayListRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameFinishListener(PayListActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        // Passing zero for both animation resources turns off the exit animation, so the screen
        // disappears at once.
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 99));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder2.decode(new byte[]{}, 149));
    }

    /**
     * Nothing is done here, so a request to close progress has no effect on this flow.
     */
    @Override
    public void closeProgress() {

    }
}
