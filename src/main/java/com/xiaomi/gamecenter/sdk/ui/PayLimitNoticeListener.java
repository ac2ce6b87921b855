/*
 * Bridges the pay-limit notice dialog back to the pay list activity. Cancelling reports a pay
 * failure with code 3106, while confirming resumes payment only when the stored value matches a
 * decoded expected string. Both callbacks reach the activity through the listener's activity
 * field.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import strings.runtime.core.codec.decoder.StringDecoder2;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.PayLimitNoticeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayListDialogListener listener;
    public final String value;

    public PayLimitNoticeListener(PayListActivity.PayListDialogListener listener, String value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void onCancel() {
        // When the patch proxy reports this call as supported, it has already handled the
        // callback, and the normal path is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.notifyPayFailure(listener.activity, 3106, StringDecoder2.decode(new byte[]{}, 114));
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String expected = StringDecoder2.decode(new byte[]{}, 1);
        // A value that does not match, null included, leaves the payment paused: it is not resumed
        // and no failure is reported.
        if (expected.equals(value)) {
            PayListActivity.resumePay(listener.activity);
        }
    }
}
