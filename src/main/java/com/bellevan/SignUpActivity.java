/*
 * Runs a registration screen. onCreate inflates the layout, stores its views in fields and creates
 * the handler that every delayed action here shares, then bindListeners wires the text watchers,
 * the button clicks and the terms links. Three watchers debounce feedback: each edit cancels a
 * pending runnable and reposts it three seconds later only while the field fails its check, so
 * feedback appears only after the user stops typing on bad input. The invite-code watcher also
 * stores its validation result in the message field, which submitForm compares before anything is
 * sent. submitForm checks the fields in a fixed order, stops at the first failure with a toast,
 * and otherwise calls ReportClient; on success it reports to the listener and closes the screen
 * after two delayed steps.
 */
package com.bellevan;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.core.startup.SdkBridge;
import app.idcard.IdCardValidator;
import app.idcard.MessageActivity;
import app.idcard.ReportClient;
import app.util.strings.StringDecoder;
import app.util.strings.TextDecoder;

/**
 * 注册页面  Activity
 */
public class SignUpActivity extends MessageActivity {

    /**
     * Tag for the username watcher's log line, computed once per instance by StringDecoder.
     */
    public String logTag = StringDecoder.decode(new byte[]{}, 117);
    /**
     * View references assigned in onCreate; they stay null until setContentView and the
     * findViewById calls have run, so listeners can only be bound after that.
     */
    public ImageView backButton;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText emailInput;
    public EditText inviteCodeInput;
    public ImageView submitButton;
    public TextView termsText;
    public CheckBox agreeCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, otherwise they find nothing
        // and return null.
        setContentView(R.layout.activity_sign_up);

        backButton = findViewById(R.id.back_button);
        usernameInput = findViewById(R.id.username_input);
        passwordInput = findViewById(R.id.password_input);
        confirmPasswordInput = findViewById(R.id.confirm_password_input);
        emailInput = findViewById(R.id.email_input);
        inviteCodeInput = findViewById(R.id.invite_code_input);
        submitButton = findViewById(R.id.submit_button);
        termsText = findViewById(R.id.terms_text);
        agreeCheckBox = findViewById(R.id.agree_check_box);

        // 初始化Handler
        handler = new Handler();

        // 初始化监听器
        bindListeners();
    }

    /**
     * Called from onCreate after the views and the handler exist, since every watcher posts to
     * that handler; because the handler was created on the thread running onCreate, the posted
     * runnables run on that thread too. Ends by building the clickable terms text.
     */
    public final void bindListeners() {
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Logs the trimmed username on every edit.
                Log.i(logTag, StringDecoder.decode(new byte[]{}, 52) + s.toString().trim());
                handler.removeCallbacks(showDefaultRunnable);

                // Debounce: removeCallbacks above cancels the previous pending run, so typing "a",
                // "ab", "abc" in quick succession leaves one showDefaultRunnable due three seconds
                // after the last edit, and none if the trimmed text contains the decoded
                // substring.
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{}, 220))) {
                    handler.postDelayed(showDefaultRunnable, 3000);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(showFallbackRunnable);

                // Compares the raw password text with the raw confirmation, without trimming, so
                // trailing spaces count here while submitForm compares trimmed values; on a
                // mismatch showFallbackRunnable fires three seconds after the last edit.
                if (!passwordInput.getText().toString().equals(s.toString())) {
                    handler.postDelayed(showFallbackRunnable, 3000);
                }
            }
        });
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The invite code is passed through IdCardValidator.validateIdNumber and the result is
            // kept in the message field; this is the only place in the class that writes that
            // field, so submitForm checks whatever the last edit here produced.
            // showMessageRunnable is rescheduled three seconds out unless the result equals the
            // decoded value.
            @Override
            public void afterTextChanged(Editable s) {
                // 1. 移除展示消息的定时任务
                handler.removeCallbacks(showMessageRunnable);
                // 2. 校验输入内容并获取消息
                message = IdCardValidator.validateIdNumber(s.toString().trim());
                // 3. 如果消息不是正常
                if (!message.equals(StringDecoder.decode(new byte[]{}, 56))) {
                    // 4. 延迟3s后展示消息
                    handler.postDelayed(showMessageRunnable, 3000);
                }
            }
        });
        // Back press plays a fade-in from alpha 0 to 1 over 300 ms on the tapped view. With the
        // agreement box checked the screen closes at once; otherwise a non-cancelable dialog
        // appears whose neutral button only dismisses it and whose positive button checks the box,
        // dismisses the dialog and closes the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. 实现抬起动效
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                // 2. 设置动画时长300ms
                animator.setDuration(300);
                // 3. 启动动画
                animator.start();
                // 4. 如果没勾选协议时
                if (!agreeCheckBox.isChecked()) {
                    // 5. 弹出提示对话框
                    new AlertDialog.Builder(SignUpActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 68))
                            .setMessage(StringDecoder.decode(new byte[]{}, 16))
                            .setCancelable(false)
                            .setNeutralButton(TextDecoder.decode(new byte[]{}, 128), new DialogInterface.OnClickListener() {
                                // 7. 设置中立按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 8. 关闭对话框
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(TextDecoder.decode(new byte[]{}, 202), new DialogInterface.OnClickListener() {
                                // 9. 设置积极按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 10. 勾选协议
                                    agreeCheckBox.setChecked(true);
                                    // 11. 关闭对话框
                                    dialog.dismiss();
                                    // 12. 关闭当前页面
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // 6. 关闭当前页面
                    finish();
                }
            }
        });

        // 注册按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Submit click plays the same 300 ms fade-in, then runs submitForm directly when the
            // agreement box is checked; otherwise a dialog comes first. setCancelable(false) means
            // back or an outside tap cannot close it, so the user has to pick a button.
            @Override
            public void onClick(View v) {
                // 1. 实现按钮抬起动效
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                // 2. 设置按钮抬起动效时长300ms
                animator.setDuration(300);
                // 3. 启动按钮抬起动效
                animator.start();
                // 4. 如果协议没有勾选
                if (!agreeCheckBox.isChecked()) {
                    // 5. 弹出提示对话框
                    new AlertDialog.Builder(SignUpActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 36))
                            .setMessage(StringDecoder.decode(new byte[]{}, 163))
                            .setCancelable(false)
                            // 6. 设置中立按钮
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 160), new DialogInterface.OnClickListener() {
                                // The neutral choice closes the dialog and leaves the form
                                // untouched, so nothing is submitted.
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // 7. 关闭对话框
                                    dialog.dismiss();
                                }
                            })
                            // 8. 设置积极按钮
                            .setPositiveButton(TextDecoder.decode(new byte[]{}, 248), new DialogInterface.OnClickListener() {
                                // The positive choice checks the box before submitting, so a later
                                // tap on submit skips this dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    // 9. 选中协议
                                    agreeCheckBox.setChecked(true);
                                    // 10. 关闭对话框
                                    dialog.dismiss();
                                    // 11. 提交表单
                                    submitForm();
                                }
                            })
                            // 创建对话框
                            .create()
                            // 显示提示对话框
                            .show();
                } else {
                    // 提交表单
                    submitForm();

                }
            }
        });

        setupTermsLink();
    }

    /**
     * Turns two fixed character ranges of the terms text into red clickable links. Starts are
     * inclusive and ends exclusive, so 6 to 10 covers characters 6, 7, 8 and 9, and 11 to 15
     * covers 11 to 14; the layout text must be at least 15 characters long or setSpan throws
     * IndexOutOfBoundsException. toString() drops any styling the view already held, and without
     * LinkMovementMethod on the view, taps would not reach the spans.
     */
    public final void setupTermsLink() {
        // 1. 获取文本框的文本内容
        CharSequence originalText = termsText.getText().toString();

        // 2. 创建一个可变的 Spannable 对象，以便为文本应用可点击的超链接
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originalText);

        // 3. 定义第一段文本的超链接，并设置点击事件
        ClickableSpan serviceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the first range calls showInterstitial on the SdkBridge singleton.
                SdkBridge.instance().showInterstitial();
            }

            // Replaces ClickableSpan's default drawing without calling super, so the link gets the
            // red color but not the default underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 4. 设置文本的颜色为红色
                ds.setColor(Color.RED);
            }
        };

        // 5. 定义第二段文本的超链接，并设置点击事件
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the second range calls showBanner on the same SdkBridge singleton.
                SdkBridge.instance().showBanner();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 6. 设置文本的颜色为红色
                ds.setColor(Color.RED);
            }
        };

        // 7. 为第一段文本应用 ClickableSpan
        spannableString.setSpan(serviceClickableSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 8. 为第二段文本应用 ClickableSpan
        spannableString.setSpan(privacyClickableSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 9. 在文本框上应用 LinkMovementMethod 以启用点击事件
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        // 10. 将处理后的 Spannable 对象设置到文本框中
        termsText.setText(spannableString);

    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns. Username,
     * password, confirmation, email and invite code must each be non-empty after trimming; the
     * username must contain a decoded substring; password and confirmation must match after
     * trimming; message must equal a decoded value. Only then is the request sent. Example:
     * password "abc " with confirmation "abc" passes, since both trim to "abc".
     */
    public final void submitForm() {
        String username = usernameInput.getText().toString().trim();
        if (username.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 25));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(TextDecoder.decode(new byte[]{}, 61));
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(TextDecoder.decode(new byte[]{}, 246));
            return;
        }
        String email = emailInput.getText().toString().trim();
        if (email.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 47));
            return;

        }
        String inviteCode = inviteCodeInput.getText().toString().trim();
        if (inviteCode.length() == 0) {
            showToast(TextDecoder.decode(new byte[]{}, 162));
            return;

        }

        // 用户名校验
        if (!username.contains(StringDecoder.decode(new byte[]{}, 180))) {
            showToast(StringDecoder.decode(new byte[]{}, 171));
            return;
        }

        // 密码一致性校验
        if (!password.equals(confirmPassword)) {
            showToast(TextDecoder.decode(new byte[]{}, 71));
            return;
        }

        // message comes from the invite-code watcher, so this toast reports that validator's
        // result; if the invite code was never edited, the field keeps the value the superclass
        // gave it.
        if (!message.equals(StringDecoder.decode(new byte[]{}, 228))) {
            showToast(message);
            return;
        }

        // 显示注册进度对话框
        progressDialog = ProgressDialog.show(this, "", TextDecoder.decode(new byte[]{}, 213));

        // 请求注册接口
        ReportClient.getInstance().requestWithSign(username, password, email, inviteCode, new ReportClient.StatusListener() {
            @Override
            public void onStatus(int status, String message, int code) {
                // Hides the progress dialog as soon as any status arrives, success or failure, and
                // handles the outcome one second later on the handler's thread. The callback's
                // message parameter shadows the field, so the failure toast shows the text
                // ReportClient passed in.
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 counts as success; any other value shows a decoded prefix
                        // followed by the received message.
                        if (status == 0) {

                            // 注册成功时显示提示
                            showToast(TextDecoder.decode(new byte[]{}, 115));
                            // 1秒后把username传给监听器，并关闭当前页面
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the listener receives the trimmed username and
                                    // the screen closes about two seconds after the response: one
                                    // second before the toast, then one more before this runs.
                                    listener.onRegistered(username);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // 显示失败消息
                            showToast(StringDecoder.decode(new byte[]{}, 246) + message);
                        }
                    }
                }, 1000);
            }
        });

    }
}
