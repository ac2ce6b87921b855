/*
 * Keeps at most one progress dialog in a static field: the show methods create and show it only
 * when none is held, then update its message, and dismissProgress closes it and clears the field
 * so the next show builds a new one.
 */
package app.ui.feedback;

import android.app.Activity;
import android.app.ProgressDialog;

import app.util.text.codec.strings.StringDecoder;

public class ProgressDialogHelper {

    public static ProgressDialog progressDialog = null;

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showProgress(Activity context) {
        showProgressWithMessage(context, null);
    }

    public static void showProgressWithMessage(Activity context, CharSequence message) {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(context);
            progressDialog.show();
        }
        // Runs on every call, so a repeat call only changes the text of the dialog already shown;
        // a null message keeps the current text.
        setDialogMessage(progressDialog, message);
    }

    public static void setDialogMessage(ProgressDialog progressDialog, CharSequence message) {
        if (message != null) {
            progressDialog.setMessage(message);
        }
    }

    public static ProgressDialog createProgressDialog(Activity context) {
        // 创建ProgressDialog
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Back press may cancel it, but a tap outside may not.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(StringDecoder.decode(new byte[] {}, 105));
        return progressDialog;
    }
}
