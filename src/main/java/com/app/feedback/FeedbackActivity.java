/*
 * Shows a feedback screen whose button opens a FeedbackDialog. When that dialog is dismissed, it
 * logs a message built from a decoded prefix, the device info from AppInfo and the text the user
 * entered. The dialog is built on the first click and kept in a field, so later clicks show the
 * same instance with its typed text.
 */
package com.app.feedback;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.appinfo.AppInfo;

import sdk.util.internal.text.codec.StringCipher;
import sdk.util.internal.text.codec.StringDecoder;
import sdk.feedback.ui.LocaleResolver;
import sdk.feedback.ui.EventDispatcher;
import sdk.feedback.ui.FeedbackDialog;
import app.display.cutout.util.Logger2;

public class FeedbackActivity extends Activity {

    public FeedbackDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(EventDispatcher.feedbackLayout);
        findViewById(LocaleResolver.feedbackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is created lazily, the dismiss listener is attached exactly
                // once, so each dismissal logs one message.
                if (dialog == null) {
                    dialog = new FeedbackDialog(FeedbackActivity.this);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            StringBuilder message = new StringBuilder(StringDecoder.decode(new byte[]{}, 76));
                            message.append(AppInfo.getDeviceInfo());
                            // The listener's parameter shadows the field; the cast holds because
                            // only a FeedbackDialog is given this listener.
                            message.append(((FeedbackDialog) dialog).getFeedback());
                            Logger2.logInfo(StringCipher.decode(new byte[]{}, 15), message.toString());
                        }
                    });
                }
                dialog.show();
            }
        });
    }
}
