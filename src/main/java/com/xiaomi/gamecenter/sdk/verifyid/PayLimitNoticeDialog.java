/*
 * The dialog is not cancellable, so back and outside taps can't close it; only its two buttons do.
 * Each click dismisses first, then calls onConfirm for the confirm button and onCancel for any
 * other view, so the callback runs with the dialog already closed.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.program.R;

// Tells a minor player about the pay limit; the player goes on or gives up the payment.
public class PayLimitNoticeDialog extends Dialog implements View.OnClickListener {
    public interface PayLimitNoticeCallback {
        void onCancel();

        void onConfirm();
    }

    private final PayLimitNoticeCallback callback;

    public PayLimitNoticeDialog(Context context, PayLimitNoticeCallback callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.gc_pay_limit_dialog);
        setCancelable(false);
        findViewById(R.id.gc_pay_limit_confirm).setOnClickListener(this);
        findViewById(R.id.gc_pay_limit_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.gc_pay_limit_confirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
