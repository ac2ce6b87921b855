/*
 * Closes out a payment after the real-name verification step ends, whichever way it ends. Both
 * callbacks remove the activity's call entry from CallModel, give the stored result code and a
 * decoded message to the pay callback if one was supplied, then finish the activity with no exit
 * animation. The result code is fixed at construction, so the outcome of verification does not
 * change what the caller receives.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.runtime.core.codec.decoder.StringDecoder2;

public class PayRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayCallback callback;
    public final PayListActivity activity;
    public final int resultCode;

    public PayRealNameFinishListener(PayListActivity activity, PayCallback callback, int resultCode) {
        this.activity = activity;
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(activity));
        // A null callback is allowed, and in that case the entry is still removed and the activity
        // still closes.
        if (callback != null) {
            callback.onPayResult(resultCode, StringDecoder2.decode(new byte[]{}, 88));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(activity));
        if (callback != null) {
            callback.onPayResult(resultCode, StringDecoder2.decode(new byte[]{}, 88));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public void closeProgress() {

    }
}
