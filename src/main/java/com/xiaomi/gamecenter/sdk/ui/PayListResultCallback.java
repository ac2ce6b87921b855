/*
 * Receives the outcome of a payment, records a numbered tracking event for it, then forwards the
 * outcome to the pay list activity. Success is tracked as 3083 and passes the message to
 * notifyPaySuccess. Errors are tracked as 3085 when the code is 185 and as 3084 for any other
 * code, and the original code and message go to notifyPayFailure unchanged.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strings.runtime.core.codec.decoder.StringDecoder;
import strings.runtime.core.codec.decoder.StringDecoder2;

public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListResultCallback(PayListActivity payActivity) {
        this.activity = payActivity;
    }

    public void onSuccess(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(StringDecoder2.decode(new byte[]{}, 93)).build());
        PayListActivity.notifyPaySuccess(activity, message);
    }

    public void onError(int errCode, String errMsg) {
        // The int is boxed so the proxy can receive both arguments in one Object array, and the
        // matching Class array gives their types.
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 1065, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only code 185 gets the separate event, and any other code, such as -1, is counted under
        // 3084.
        if (errCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(StringDecoder2.decode(new byte[]{}, 107)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(StringDecoder.decode(new byte[]{}, 115)).build());
        }
        PayListActivity.notifyPayFailure(activity, errCode, errMsg);
    }
}
