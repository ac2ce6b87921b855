/*
 * Registration screen: onCreate finds the layout's input fields and buttons, then bindListeners
 * adds text watchers that schedule delayed hints on the shared handler while the user types. The
 * submit button runs register, which checks the fields in a fixed order and stops at the first
 * failure with a toast, then sends account, password and code through ReportClient. The code
 * field's watcher stores IdCardValidator's result in message, and register requires that value to
 * match an expected text before it submits. ReportClient results come back on a listener and are
 * posted to the handler before any UI is touched.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.res.values.IdRes;
import app.res.values.LayoutRes;
import app.idcard.IdCardValidator;
import app.idcard.MessageActivity;
import app.idcard.ReportClient;
import app.util.text.codec.strings.ByteStringDecoder;
import app.util.text.codec.strings.StringDecoder;

public class RegisterActivity extends MessageActivity {
    /**
     * Log tag used by the account field's watcher. StringDecoder supplies the text.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 61);
    public EditText accountField;
    public ImageView closeButton;
    public EditText codeField;
    public EditText confirmField;
    public EditText passwordField;
    public ImageView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.register_activity);
        this.closeButton = (ImageView) findViewById(IdRes.close_button);
        this.accountField = (EditText) findViewById(IdRes.account_input);
        this.passwordField = (EditText) findViewById(IdRes.password_input);
        this.confirmField = (EditText) findViewById(IdRes.confirm_input);
        this.codeField = (EditText) findViewById(IdRes.code_input);
        this.submitButton = (ImageView) findViewById(IdRes.submit_button);
        // The handler is created here on the thread running onCreate, so every later post,
        // including the network callback's, runs on that thread. bindListeners must come after
        // this line because its watchers use the handler.
        this.handler = new Handler();
        bindListeners();
    }

    // Validates the form fields and submits the registration request.
    public final void register() {
        // Each field is trimmed before the check, so input made only of spaces counts as empty.
        String accountText = this.accountField.getText().toString().trim();
        if (accountText.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 95));
            return;
        }
        String passwordText = this.passwordField.getText().toString().trim();
        if (passwordText.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 199));
            return;
        }
        String confirmText = this.confirmField.getText().toString().trim();
        if (confirmText.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 172));
            return;
        }
        String code = this.codeField.getText().toString().trim();
        if (code.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 37));
            return;
        }
        // The account must contain a required substring from ByteStringDecoder. If it does not, a
        // hint toast is shown.
        if (!accountText.contains(ByteStringDecoder.decode(new byte[]{}, 123))) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 102));
            return;
        }
        // Both values were trimmed above, so leading or trailing spaces do not cause a mismatch
        // here.
        if (!passwordText.equals(confirmText)) {
            showToast(StringDecoder.decode(new byte[]{}, 103));
            return;
        }
        // message holds the code field watcher's last IdCardValidator result. Any value other than
        // the expected one is shown as the reason and blocks submission.
        if (!this.message.equals(ByteStringDecoder.decode(new byte[]{}, 7))) {
            showToast(this.message);
            return;
        }
        // The dialog is stored in the inherited progressDialog field so the result callback can
        // dismiss it.
        this.progressDialog = ProgressDialog.show(this, "", StringDecoder.decode(new byte[]{}, 46));
        // The request carries the trimmed account, password and code. The extra value later passed
        // to onStatus is not used.
        ReportClient.getInstance().requestWithExtra(accountText, passwordText, code, new ReportClient.StatusListener() {

            @Override
            public void onStatus(final int status, final String message, final int extra) {
                // The callback moves to the handler's thread before it dismisses the dialog or
                // shows a toast.
                RegisterActivity.this.handler.post(new Runnable() {

                    public void run() {
                        RegisterActivity.this.progressDialog.dismiss();
                        // Status 0 means success. A toast is shown, and 1000 ms later the account
                        // goes to MessageActivity.listener and the screen finishes.
                        if (status == 0) {
                            RegisterActivity.this.showToast(ByteStringDecoder.decode(new byte[]{}, 88));
                            RegisterActivity.this.handler.postDelayed(new Runnable() {

                                public void run() {
                                    MessageActivity.listener.onRegistered(accountText);
                                    RegisterActivity.this.finish();
                                }
                            }, 1000);
                            return;
                        }
                        // Any other status shows a fixed prefix followed by the message from the
                        // response.
                        RegisterActivity.this.showToast(ByteStringDecoder.decode(new byte[]{}, 154) + message);
                    }
                });
            }
        });
    }

    // Re-checks input fields after edits and wires the close and submit buttons.
    public final void bindListeners() {
        this.accountField.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Works as a debounce. Each edit cancels any pending showDefaultRunnable, so it runs
            // only 3000 ms after the last edit, and only when the trimmed text lacks the required
            // substring.
            public void afterTextChanged(Editable s) {
                Log.i(RegisterActivity.this.tag, StringDecoder.decode(new byte[]{}, 254) + s.toString().trim());
                RegisterActivity.this.handler.removeCallbacks(RegisterActivity.this.showDefaultRunnable);
                if (!s.toString().trim().contains(ByteStringDecoder.decode(new byte[]{}, 34))) {
                    RegisterActivity.this.handler.postDelayed(RegisterActivity.this.showDefaultRunnable, 3000);
                }
            }
        });
        this.confirmField.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit cancels the pending showFallbackRunnable, so only the latest mismatch is
            // reported.
            public void afterTextChanged(Editable s) {
                RegisterActivity.this.handler.removeCallbacks(RegisterActivity.this.showFallbackRunnable);
                // Neither side is trimmed here, unlike in register. A trailing space in only one
                // field still schedules the hint, even though register would accept the pair.
                if (!RegisterActivity.this.passwordField.getText().toString().equals(s.toString())) {
                    RegisterActivity.this.handler.postDelayed(RegisterActivity.this.showFallbackRunnable, 3000);
                }
            }
        });
        this.codeField.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                RegisterActivity.this.handler.removeCallbacks(RegisterActivity.this.showMessageRunnable);
                // Each edit re-validates the whole trimmed code and overwrites message, so
                // register always sees the result for the latest text.
                String msg = IdCardValidator.validateIdNumber(s.toString().trim());
                RegisterActivity.this.message = msg;
                if (!msg.equals(ByteStringDecoder.decode(new byte[]{}, 154))) {
                    RegisterActivity.this.handler.postDelayed(RegisterActivity.this.showMessageRunnable, 3000);
                }
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Fades the tapped view from transparent to opaque over 300 ms. finish is called
                // at once, without waiting for the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();
                RegisterActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();
                // Same fade as the close button. All validation and the network request happen
                // inside register.
                RegisterActivity.this.register();
            }
        });
    }
}
