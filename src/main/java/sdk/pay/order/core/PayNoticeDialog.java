/*
 * Inflates pay_notice_dialog and fills in the amount and order id once, in the constructor.
 * Callers can then move its progress bar and set click listeners on the primary and secondary
 * buttons, and each setter looks its view up by id on every call.
 */
package sdk.pay.order.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.program.R;

/** The pay chooser: the order's amount, and a button for each pay channel. */
public class PayNoticeDialog extends Dialog {

    public PayNoticeDialog(Context context, int amount, String orderId) {
        super(context);
        // Must run before every findViewById here; an amount of 1999 reaches the pay_amount format
        // as 19.99f.
        setContentView(R.layout.pay_notice_dialog);
        ((TextView) findViewById(R.id.pay_amount)).setText(context.getString(R.string.pay_amount, amount / 100f));
        ((TextView) findViewById(R.id.pay_order_id)).setText(orderId);
    }

    public void setProgress(int progress) {
        ((ProgressBar) findViewById(R.id.pay_progress)).setProgress(progress);
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        findViewById(R.id.pay_primary).setOnClickListener(listener);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        findViewById(R.id.pay_secondary).setOnClickListener(listener);
    }
}
