/*
 * Runs a consent screen whose main view holds styled text with two tappable spans, optional tip
 * lines, an age image and close, negative and positive buttons. Button clicks reach onClick
 * through their integer tags. The agreement flag from ShareConfig, with -1 read as 6, decides
 * whether a close or negative tap rejects at once or first opens a second confirmation dialog.
 * Accepting or rejecting calls ManagerBase, notifies its listener if one is set, and finishes the
 * activity. While the confirmation dialog is open the main root view is hidden, and back presses
 * are swallowed so only the buttons end the screen.
 */
package com.valvatec;

import host.ui.base.Base64Codec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import core.app.AssetReader;
import core.app.Ids;
import core.app.Layouts;
import core.app.LocaleResolver;
import core.app.ManagerBase;
import core.app.Strings;
import core.app.dialog.CustomDialog;
import app.display.cutout.util.DeviceUtils;
import app.display.cutout.util.Logger2;
import app.config.view.RemoteConfig;
import app.core.startup.StartupHelper;
import app.diagnostics.ShareConfig;
import core.util.text.codec.strings.StringCipher;
import core.util.text.codec.strings.StringDecoder;

public class AgreementDialogActivity extends Base64Codec implements View.OnClickListener {
    private final String TAG = StringDecoder.decode(new byte[]{}, 53);
    /**
     * Set in onCreate. showCancelDialog hides it and the dialog's return paths show it again, so
     * it must be found before any click can arrive.
     */
    private View rootView = null;
    /**
     * Holds the display mode from onCreate; onClick passes it to resolveText when the age image is
     * tapped.
     */
    public int flag = 0;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;//适龄图片
    /**
     * Read from the launching intent in onCreate (default 0) and passed to ShareConfig when either
     * tappable span is clicked.
     */
    public int companyIndex = 0;
    /**
     * Kept as a field because the listeners, which are built before the dialog exists, must cancel
     * it later.
     */
    private Dialog cancelDialog;

    //拒绝弹框
    private void showCancelDialog(final int agreementFlag) {
        StartupHelper.logEvent(StringDecoder.decode(new byte[]{}, 118));
        // The first button accepts and finishes. The second rejects for flags 3 and 6, and
        // otherwise returns to the main view. The close icon always returns to the main view.
        cancelDialog = createMyDialog(this, "", getString(Strings.cancelPositive), getString(Strings.cancelNegative),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        StartupHelper.logEvent(StringDecoder.decode(new byte[]{}, 148));
                        cancelDialog.cancel();
                        ManagerBase.getInstance(AgreementDialogActivity.this).accept();
                        if (ManagerBase.getInstance(AgreementDialogActivity.this).listener != null) {
                            ManagerBase.getInstance(AgreementDialogActivity.this).listener.onAccept();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        StartupHelper.logEvent(StringDecoder.decode(new byte[]{}, 0));
                        // Example: flag 6 (also the result for an unset -1) rejects here, while
                        // flag 2 or 5 only dismisses this dialog and shows the main screen again.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        StartupHelper.logEvent(StringCipher.decode(new byte[]{}, 209));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });//拒绝弹窗：点击关闭图标返回
        // Neither back nor an outside touch may dismiss it, because rootView stays invisible until
        // one of the three listeners runs.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show so that only the confirmation dialog is visible; each path out of the
        // dialog either restores it or finishes.
        rootView.setVisibility(View.INVISIBLE);
    }

    //创建带两个按钮和关闭图标的对话框
    private Dialog createMyDialog(Context context, String message, String btn1,
                                 String btn2, View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener closeLister) {
        CustomDialog dialog = new CustomDialog(context, 330.0F, -2.0F, Layouts.cancelDialog, AssetReader.dialogStyle);
        dialog.setContentView(Layouts.cancelDialog);
        TextView content = (TextView) dialog.findViewById(Ids.dialogContent);
        Button btn1View = (Button) dialog.findViewById(Ids.dialogButton1);
        Button btn2View = (Button) dialog.findViewById(Ids.dialogButton2);
        ImageView closeIcon = (AppCompatImageView) dialog.findViewById(Ids.dialogClose);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn1View.setText(btn1);
        btn2View.setText(btn2);
        // A null listener leaves the matching view without a click handler.
        if (listener1 != null) {
            btn1View.setOnClickListener(listener1);
        }
        if (listener2 != null) {
            btn2View.setOnClickListener(listener2);
        }
        if (closeLister != null) {
            closeIcon.setOnClickListener(closeLister);
        }
        return dialog;
    }

    //富文本设置
    private SpannableStringBuilder createSpannableString(int source) {

        String message = getResources().getString(Strings.agreementMessage);
        // Span positions are fixed character offsets into the resource string, with the end
        // excluded. For source 0 the two ranges are 7 to 13 and 14 to 20; for source 1 they are 2
        // to 6 and 7 to 11. The string must be at least start2 + length characters long, or
        // setSpan throws.
        int start1 = 7;
        int start2 = 14;
        int length = 6;


        if (source == 1) {
            message = getResources().getString(Strings.cancelMessage);
            start1 = 2;
            start2 = 7;
            length = 4;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(message);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 231)));

        // EXCLUSIVE_INCLUSIVE lets text inserted right after the range take the colour, while text
        // inserted before it does not.
        spannableStringBuilder.setSpan(colorSpan1, start1, start1 + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(StringCipher.decode(new byte[]{}, 87)));

        spannableStringBuilder.setSpan(colorSpan2, start2, start2 + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Each clickable span covers the same range as its colour span and also sets its own
        // colour in updateDrawState, which runs when the span is drawn.
        ClickableSpan click_span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StartupHelper.logEvent(StringDecoder.decode(new byte[]{}, 86));
                ShareConfig.getInstance().openUserAgreement( AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringCipher.decode(new byte[]{}, 153)));
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };
        spannableStringBuilder.setSpan(click_span1, start1, start1 + length, 0);

        ClickableSpan click_span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ShareConfig.getInstance().openPrivacyPolicy( AgreementDialogActivity.this, companyIndex);
                StartupHelper.logEvent(StringCipher.decode(new byte[]{}, 220));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 66)));
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };
        spannableStringBuilder.setSpan(click_span2, start2, start2 + length, 0);
        return spannableStringBuilder;
    }

    @Override
    public void onClick(View paramView) {
        // Only the three buttons get tags in onCreate: 1 is close, 2 is positive and 3 is
        // negative. Untagged views fall through to the age-image check.
        if (paramView.getTag() != null) {
            int flag = (int) paramView.getTag();
            switch (flag) {
                case 1: //点击关闭按钮
                    StartupHelper.logEvent(StringCipher.decode(new byte[]{}, 4));
                    int closeFlag = getAgreementFlag();
                    // Example: with flag 2, 3, 5 or 6 a close tap asks for confirmation; with 1, 4
                    // or any other value it rejects at once.
                    if (closeFlag == 2 || closeFlag == 3 || closeFlag == 5 || closeFlag == 6) {
                        //显示拒绝给予授权弹窗
                        showCancelDialog(closeFlag);
                    } else {
                        closeDialog();
                    }

                    break;

                case 2: //点击确认按钮
                    StartupHelper.logEvent(StringCipher.decode(new byte[]{}, 217));
                    ManagerBase.getInstance(this).accept();
                    if (ManagerBase.getInstance(this).listener != null) {
                        ManagerBase.getInstance(this).listener.onAccept();
                    }
                    finish();

                    break;

                case 3://点击否定按钮
                    StartupHelper.logEvent(StringCipher.decode(new byte[]{}, 157));

                    int negativeFlag = getAgreementFlag();
                    // The negative button is only visible for flags 4 to 6. Of those, 5 and 6 ask
                    // for confirmation and 4 rejects at once.
                    if (negativeFlag == 5 || negativeFlag == 6) {
                        showCancelDialog(negativeFlag);
                    } else {
                        closeDialog();
                    }

                    break;
            }
            // Returning here keeps tagged views from also being checked against the age-image id.
            return;
        }
        if (paramView.getId() == Ids.ageAppropriateTips) {
            String resolveText = RemoteConfig.getInstance().resolveText(this,flag);
            // No dialog is shown when resolveText gives null or an empty string.
            if (!TextUtils.isEmpty(resolveText)) {
                RemoteConfig.getInstance().showMessageDialog(this, resolveText);
            }
        }
    }

    //获取协议标记，未设置时默认为6
    private int getAgreementFlag() {
        int flag = ShareConfig.getInstance().getAgreementFlag();
        // An unset flag (-1) becomes 6, which shows the negative button and routes both close and
        // negative taps through the confirmation dialog.
        return flag == -1 ? 6 : flag;
    }

    //关闭隐私授权
    private void closeDialog() {
        // Reject is recorded before the listener is told, and finish ends the screen whether or
        // not a listener is set.
        ManagerBase.getInstance(this).reject();
        if (ManagerBase.getInstance(this).listener != null) {
            ManagerBase.getInstance(this).listener.onReject();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle instance) {
        //全面屏支持,android 8.0 和android 8.1 必须去除
        if (getApplicationInfo().targetSdkVersion >= 28 && android.os.Build.VERSION.SDK_INT < 28 && android.os.Build.VERSION.SDK_INT >= 26) {
            Logger2.log(StringCipher.decode(new byte[]{}, 138),
                    StringCipher.decode(new byte[]{}, 87));
        } else {
            setRequestedOrientation(RemoteConfig.getInstance().getScrollSpeed());
        }
        RemoteConfig.getInstance().applyFullscreen(this);
        super.onCreate(instance);
        setContentView(Layouts.agreementActivity);
        rootView = findViewById(Ids.rootView);
        // Width fills the screen and height wraps the content, and the next line centres the
        // window.
        getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        final TextView appfullNextTip = (TextView) findViewById(Ids.appfullNextTip);
        final TextView appInfoTip = (TextView) findViewById(Ids.appInfoTip);
        final TextView ckApplyTip = (TextView) findViewById(Ids.ckApplyTip);
        // All three tips start hidden; the loop below reveals each tip whose marker appears in any
        // asset name.
        appfullNextTip.setVisibility(View.GONE);
        appInfoTip.setVisibility(View.GONE);
        ckApplyTip.setVisibility(View.GONE);
        String[] category = RemoteConfig.getInstance().getImageAssets();
        // If the asset list is non-empty but no name matches, all three tips stay hidden. A null
        // or empty list shows only the app info tip.
        if (category != null && category.length > 0) {
            for (int i = 0; i < RemoteConfig.getInstance().getImageAssets().length; i++) {
                String imageName = RemoteConfig.getInstance().getImageAssets()[i];
                if (imageName.contains(StringCipher.decode(new byte[]{}, 238))) {
                    appInfoTip.setVisibility(View.VISIBLE);
                    appInfoTip.setText(getResources().getString(Strings.appInfoTitle) + getResources().getString(Strings.appInfoText));
                }
                if (imageName.contains(StringCipher.decode(new byte[]{}, 219))) {
                    appfullNextTip.setVisibility(View.VISIBLE);
                    appfullNextTip.setText(getResources().getString(Strings.appfullNextTitle) + getResources().getString(Strings.appfullNextText));
                }
                if (imageName.contains(StringDecoder.decode(new byte[]{}, 169))) {
                    ckApplyTip.setVisibility(View.VISIBLE);
                    ckApplyTip.setText(getResources().getString(Strings.ckApplyTitle) + getResources().getString(Strings.ckApplyText));
                }
            }
        } else {
            appInfoTip.setVisibility(View.VISIBLE);
            appInfoTip.setText(getResources().getString(Strings.appInfoTitle) + getResources().getString(Strings.appInfoText));
        }
        companyIndex = getIntent().getIntExtra(StringCipher.decode(new byte[]{}, 115), 0);
        TextView tvContentText = (TextView) findViewById(Ids.contentText);
        tvContentText.setMovementMethod(LinkMovementMethod.getInstance());
        tvContentText.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(Ids.closeBtn);
        // These tag values are the cases onClick switches on.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(Ids.negativeBtn);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(Ids.positiveBtn);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(Ids.ageAppropriateTips);
        Logger2.log(StringDecoder.decode(new byte[]{}, 176),
                StringCipher.decode(new byte[]{}, 136) + RemoteConfig.getInstance().resolveDisplayMode());
        int displayMode = RemoteConfig.getInstance().resolveDisplayMode();
        // Stored so that a later tap on the age image resolves text for the same mode.
        flag = displayMode;
        // Modes 1 to 3 show the matching age image. Any other value hides it, though it still gets
        // the click listener below.
        switch (displayMode) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(LocaleResolver.instance));
                break;

            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(LocaleResolver.ageTipsLevel2));

                break;

            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(LocaleResolver.ageTipsLevel3));
                break;

            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The negative button shows only for flags 4, 5 and 6, including the default 6.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        DeviceUtils.setImmersiveMode(this);

        StartupHelper.logEvent(StringCipher.decode(new byte[]{}, 232));
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Returning false leaves touch events on the activity unhandled.
        return false;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        switch (paramInt) {
            // Back is consumed and does nothing, so the screen can only close through accept or
            // reject.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
