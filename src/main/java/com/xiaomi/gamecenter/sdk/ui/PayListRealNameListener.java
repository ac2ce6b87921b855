/*
 * Continues payment once real-name verification succeeds by starting the pay flow on the owning
 * activity. When verification fails, it reports failure code -1001 with a decoded message instead.
 * Unlike the finish listener, it leaves the activity open on both paths, and its progress callback
 * does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.runtime.core.codec.decoder.StringDecoder;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Payment begins only after verification passes, and a failed verification never reaches
        // startPay.
        PayListActivity.startPay(activity);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 19));
    }

    public void closeProgress() {
    }
}
