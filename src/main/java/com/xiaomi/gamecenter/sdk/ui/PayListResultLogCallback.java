/*
 * Does the same work as the other pay result callback but under its own tracking numbers: 3080 on
 * success, 3082 for error code 185 and 3081 for every other error. After tracking, the result goes
 * to the pay list activity, with its message on success and with the unchanged code and message on
 * failure.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strings.runtime.core.codec.decoder.StringDecoder2;

public class PayListResultLogCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListResultLogCallback(PayListActivity payActivity) {
        this.activity = payActivity;
    }

    public void onSuccess(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1068, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(StringDecoder2.decode(new byte[]{}, 156)).build());
        PayListActivity.notifyPaySuccess(activity, message);
    }

    public void onError(int errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMsg}, this, changeQuickRedirect, false, 1067, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Error 185 is counted apart from other errors, which share 3081, and the failure is
        // forwarded the same way in both cases.
        if (errCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(StringDecoder2.decode(new byte[]{}, 143)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(StringDecoder2.decode(new byte[]{}, 120)).build());
        }
        PayListActivity.notifyPayFailure(activity, errCode, errMsg);
    }
}
