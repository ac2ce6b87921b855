/*
 * Builds a borderless notice dialog whose views are located at runtime through resource names
 * passed to getIdentifier, so the class works with whatever layouts the host package supplies. The
 * constructor calls setupLayout. If the primary layout resolves, setupLayout inflates it, orders
 * two rows by a stored mode, and sizes the content and image areas differently for landscape and
 * portrait screens. It then makes the window fill the screen with a transparent, undimmed
 * background; otherwise it inflates a fallback layout in a centered wrap-content window. Both
 * paths send close clicks to dismiss and route the two action buttons through public listener
 * fields that callers can replace later through the setters.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.cutout.util.Logger2;
import app.display.cutout.util.SharedPrefs;
import app.res.R;
import app.resources4.StringDecoder;
import app.resources4.StringDecoder2;
import app.ui.feedback.DensityUtil;

import java.text.DecimalFormat;

/**
 * View references are public fields filled by setupLayout. A field stays null when its path does
 * not assign it, or when findViewById finds no view with the resolved id.
 */
public class NoticeDialog extends Dialog {
    /**
     * The buttons' own handlers read these fields at click time, so replacing a listener takes
     * effect without re-registering anything. A null listener makes a click do nothing.
     */
    public View.OnClickListener primaryClickListener = null;
    public View.OnClickListener secondaryClickListener = null;
    public ImageView progressIcon;
    public TextView percentText, progressText;
    /**
     * Read from shared preferences with a default of 0. Mode 0 stacks the bottom row under the top
     * row, mode 1 does the reverse, and any other value keeps the inflated layout's own order.
     */
    public int layoutMode = 0;

    /**
     * nProgressPercent is a whole-number percentage that is shown only when above zero. sMessage
     * must be non-null because setupLayout calls length on it.
     */
    public NoticeDialog(Context context, int nProgressPercent, String sMessage) {
        super(context);
        setupLayout(context, nProgressPercent, sMessage);
    }

    /**
     * Expects a fraction, not a percentage. For example, 0.257f times 100 is 25.7, which the int
     * cast truncates to 25. Values at or below zero are ignored. progressText is assigned only on
     * the fallback path, so after the primary layout this method does nothing.
     */
    public void setProgress(float fProgressValue) {
        if (fProgressValue > 0.0f && progressText != null) {
            // The truncated integer sits between a decoded prefix and a decoded suffix.
            progressText.setText(StringDecoder2.decode(new byte[]{}, 179) + (int) (fProgressValue * 100) + StringDecoder2.decode(new byte[]{}, 165));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence cs) {
        // Empty text is ignored, so a title cannot be cleared this way, and cs must be non-null.
        // titleView is set only on the fallback path, so with the primary layout the call has no
        // effect.
        if (cs.length() > 0) if (titleView != null) titleView.setText(cs);
    }

    public TextView titleView;

    /**
     * A null listener hides the button with GONE, so it takes no space, and a non-null listener
     * shows it. secondaryButton must already have been found by setupLayout.
     */
    public void setSecondaryClickListener(View.OnClickListener listener) {
        secondaryButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        secondaryClickListener = listener;
    }

    /**
     * Same rule as the secondary setter, applied to primaryButton.
     */
    public void setPrimaryClickListener(View.OnClickListener listener) {
        primaryButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        primaryClickListener = listener;
    }

    public View primaryButton, secondaryButton;
    public ImageView closeButton, imageView;
    public LinearLayout topRow, bottomRow;
    public LinearLayout contentLayout;
    /**
     * These are kept as ids, not only as views, because they serve as RelativeLayout.BELOW anchors
     * when the rows are reordered.
     */
    public int topRowId = 0, bottomRowId = 0;
    public TextView messageView;

    public void setupLayout(Context context, int nProgressPercent, String sMessage) {

        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        // The resId > 0 test below uses this to choose between the primary and fallback paths.
        int resId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 236), getContext().getPackageName());

        // Defaults to 0 when the preference is absent, which selects the top-then-bottom row
        // order.
        layoutMode = SharedPrefs.getInt(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 37), 0);
        String ttt = StringDecoder.decode(new byte[]{}, 152) + layoutMode + StringDecoder.decode(new byte[]{}, 123) + nProgressPercent;
        Logger2.log(StringDecoder2.decode(new byte[]{}, 212), ttt);

        if (resId > 0) {
            // Inflated with a null parent, so the root's XML layout params are not applied.
            // setContentView later supplies explicit MATCH_PARENT params instead.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(resId, null);

            int contentId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 28), getContext().getPackageName());
            int imageId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 139), getContext().getPackageName());
            contentLayout = layout.findViewById(contentId);
            imageView = layout.findViewById(imageId);

            messageView = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 173), getContext().getPackageName()));
            percentText = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 114), getContext().getPackageName()));
            primaryButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 215), getContext().getPackageName()));
            secondaryButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 116), getContext().getPackageName()));

            closeButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 165), getContext().getPackageName()));
            // Both row ids are resolved before the rows are looked up because the ordering rules
            // below need the raw ids.
            topRowId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 56), getContext().getPackageName());
            bottomRowId = getContext().getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 108), getContext().getPackageName());
            topRow = layout.findViewById(topRowId);
            bottomRow = layout.findViewById(bottomRowId);

            // Replacing the row's LayoutParams discards any rules the XML gave that row. Only the
            // BELOW anchor and a 10dp top gap remain.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams lrp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lrp.addRule(RelativeLayout.BELOW, topRowId);
                lrp.topMargin = DensityUtil.dpToPx(context, 10);//상단여백
                bottomRow.setLayoutParams(lrp);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams lrp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lrp.addRule(RelativeLayout.BELOW, bottomRowId);
                lrp.topMargin = DensityUtil.dpToPx(context, 10);//상단여백
                topRow.setLayoutParams(lrp);
            }

            // The percentage is divided by 100 before formatting, so 75 becomes 0.75, and a
            // decoded suffix is then appended. A zero or negative percentage leaves the layout's
            // default text.
            if (nProgressPercent > 0) {
                DecimalFormat f = new DecimalFormat(StringDecoder.decode(new byte[]{}, 84));
                if (percentText != null) {
                    String percent = f.format(nProgressPercent / 100.0) + StringDecoder.decode(new byte[]{}, 255);
                    percentText.setText(percent);
                }
            }

            // An empty message leaves the view untouched. The view is set to a single scrolling
            // line with an unlimited marquee repeat. It also requests focus, because an Android
            // marquee runs only while its TextView is focused or selected.
            if (sMessage.length() > 0) {
                if (messageView != null) {
                    messageView.setText(sMessage);
                    messageView.setHorizontallyScrolling(true); // true 한 줄로 표시, false 두 줄 이상으로 표시
                    messageView.setMarqueeRepeatLimit(-1); // 마르퀴의 반복 횟수 디폴트값(-1 무한 반복)
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking requests focus again, which restarts the marquee if focus
                            // moved to another view.
                            messageView.setClickable(true);
                            messageView.setFocusableInTouchMode(true);
                            messageView.requestFocus();
                        }
                    });
                }
            }

            // The close button is the only control here that dismisses the dialog itself. The
            // action buttons leave dismissal to their listeners.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });


            // Indirection through the field lets setPrimaryClickListener change behavior after the
            // dialog is built.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (primaryClickListener != null)
                        primaryClickListener.onClick(view);
                }
            });

            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (secondaryClickListener != null)
                        secondaryClickListener.onClick(view);
                }
            });

            // Metrics come from the dialog window's display. A width greater than the height is
            // treated as landscape and selects the first sizing branch.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int nWidthScreen_Orig = dm.widthPixels;
            int nHeightScreen_Orig = dm.heightPixels;
            // Image strip height is 60dp, and the target content height is 350dp before any
            // clamping.
            int nImageHeight = DensityUtil.dpToPx(getContext(), 60);
            int nHeight = DensityUtil.dpToPx(getContext(), 350);
            String ttt2 = StringDecoder2.decode(new byte[]{}, 235) + nHeight + StringDecoder.decode(new byte[]{}, 78) + nWidthScreen_Orig + StringDecoder.decode(new byte[]{}, 58) + nHeightScreen_Orig;
            Logger2.log(StringDecoder.decode(new byte[]{}, 223), ttt2);

            // In landscape the content box is sized from the height. Suppose dpToPx gives 700 for
            // 350dp, 120 for 60dp and 20 for 10dp. The box is then 700-120 = 580 wide and 580-20 =
            // 560 tall.
            if (nWidthScreen_Orig > nHeightScreen_Orig) {
                // The height is clamped so the dialog fits a short screen. With 700 against a
                // screen height of 600, nHeight becomes 600, and both box dimensions shrink by
                // 100.
                if (nHeight > nHeightScreen_Orig) nHeight = nHeightScreen_Orig;

                RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams(nHeight - nImageHeight, nHeight - nImageHeight - DensityUtil.dpToPx(getContext(), 10));
                // A negative bottom margin equal to the image height is combined with centering in
                // the parent. The image above is anchored to this box through ABOVE contentId.
                contentLayoutParam.bottomMargin = nImageHeight * (-1);
                contentLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParam);
                String ttt1 = StringDecoder.decode(new byte[]{}, 146) + nHeight;
                Logger2.log(StringDecoder2.decode(new byte[]{}, 116), ttt1);

                String ttt3 = StringDecoder2.decode(new byte[]{}, 193) + nImageHeight;
                Logger2.log(StringDecoder2.decode(new byte[]{}, 135), ttt3);

                int nInvisibleWidth2 = DensityUtil.dpToPx(getContext(), 70);
                // The image width is nHeight minus twice 70dp. Under the factors above, that is
                // 700-280 = 420. The -34dp bottom margin pulls the image down over the top edge of
                // the content box.
                RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(nHeight - (nInvisibleWidth2 * 2), nImageHeight);
                imageLayoutParam.bottomMargin = DensityUtil.dpToPx(getContext(), -34);
                imageLayoutParam.topMargin = DensityUtil.dpToPx(getContext(), 10);
                imageLayoutParam.addRule(RelativeLayout.ABOVE, contentId);
                imageLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(imageLayoutParam);


                // The close button is a 40dp square to the right of the image, offset 10dp from it
                // and 18dp from the top.
                int nButtonWidth = DensityUtil.dpToPx(getContext(), 40);
                RelativeLayout.LayoutParams closeLayoutParam = new RelativeLayout.LayoutParams(nButtonWidth, nButtonWidth);
                closeLayoutParam.addRule(RelativeLayout.RIGHT_OF, imageId);
                closeLayoutParam.leftMargin = DensityUtil.dpToPx(getContext(), 10);
                closeLayoutParam.topMargin = DensityUtil.dpToPx(getContext(), 18);
                closeButton.setLayoutParams(closeLayoutParam);

            } else {
                // Portrait branch: the content box fills the width less 30dp on each side. Its
                // height is the full 350dp, which is not clamped here, unlike the landscape
                // branch.
                int nInvisibleWidth1 = DensityUtil.dpToPx(getContext(), 30);
                RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);
                contentLayoutParam.rightMargin = nInvisibleWidth1;
                contentLayoutParam.leftMargin = nInvisibleWidth1;
                contentLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParam);

                // The image fills the width less 70dp on each side. Its -22dp bottom margin
                // overlaps the content top by less than in landscape.
                int nInvisibleWidth2 = DensityUtil.dpToPx(getContext(), 70);
                RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nImageHeight);
                imageLayoutParam.rightMargin = nInvisibleWidth2;
                imageLayoutParam.leftMargin = nInvisibleWidth2;
                imageLayoutParam.bottomMargin = DensityUtil.dpToPx(getContext(), -22);
                imageLayoutParam.addRule(RelativeLayout.ABOVE, contentId);
                imageLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(imageLayoutParam);
            }

            // Window features must be requested before content is set. Android throws if
            // requestFeature follows setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final Window window = getWindow();
            if (window != null) {
                // Dimming is cleared by both the flag and a zero dim amount. Decor padding is
                // removed and the background made transparent, so the full-screen layout reaches
                // the screen edges.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.f); // 배경을 어둡게 처리하지 않는다
            }
        } else { // layout resource not found: build the dialog from the fallback layout
            // Fallback path: used when the primary layout name does not resolve to a resource.
            String sPackageName = context.getPackageName();

            Window dialogWindow = getWindow();
            // The window is centered and sized to its content, unlike the full-screen primary
            // path.
            WindowManager.LayoutParams lpWindow = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            lpWindow.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lpWindow);


            int nResourceId = context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 190), context.getPackageName());
            // The fallback layout is inflated by a runtime-resolved id, while its dialog_text view
            // is reached through the compiled R class.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(nResourceId, null);
            ((TextView) layout.findViewById(R.id.dialog_text)).setText(StringDecoder.decode(new byte[]{}, 11));
            setContentView(layout);

            // setting window background color
            int nColorResourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 62), sPackageName);
            // The window background comes from a color resource that is also looked up by name.
            getWindow().setBackgroundDrawableResource(nColorResourceId);

            // setting percent
            if (nProgressPercent > 0) {
                // Same divide-by-100 formatting as the primary path, but with its own decoded
                // pattern and suffix.
                DecimalFormat f = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 164));
                // Lookups here go through the dialog's findViewById, so they only work after
                // setContentView has run above.
                TextView percentText = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 0), context.getPackageName()));
                if (percentText != null) {
                    String percent = f.format(nProgressPercent / 100.0) + StringDecoder2.decode(new byte[]{}, 184);
                    percentText.setText(percent);
                }
            }

            // setting message
            if (sMessage.length() > 0) {
                TextView messageView = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 97), context.getPackageName()));
                if (messageView != null) {
                    // The same single-line marquee setup as the primary path, though without a
                    // click handler to refocus the view.
                    messageView.setHorizontallyScrolling(true); // true 한 줄로 표시, false 두 줄 이상으로 표시
                    messageView.setMarqueeRepeatLimit(-1);      // 마르퀴의 반복 횟수 디폴트값(-1 무한 반복)
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setText(sMessage);
                }
            }

            // setting progress
            progressText = (findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 88), context.getPackageName())));
            // These two views are what setProgress later fills and makes visible. This path is the
            // only place they are assigned.
            progressIcon = (findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 43), context.getPackageName())));


            // setting close button
            ImageButton closeButton = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 6), context.getPackageName()));
            // The close button is optional in the fallback layout, so a missing one is skipped
            // rather than wired.
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            // setting primary button
            primaryButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 18), context.getPackageName()));
            if (primaryButton != null) {
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (primaryClickListener != null)
                            primaryClickListener.onClick(view);
                    }
                });
            }
            // Both action buttons start hidden here. Passing a non-null listener to the matching
            // setter shows the button again.
            primaryButton.setVisibility(View.GONE);

            // setting secondary button
            secondaryButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 22), context.getPackageName()));
            if (secondaryButton != null) {
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (secondaryClickListener != null)
                            secondaryClickListener.onClick(view);
                    }
                });
            }
            // Hidden by default, like the primary button above. setSecondaryClickListener controls
            // its visibility afterwards.
            secondaryButton.setVisibility(View.GONE);

            // titleView is assigned only here, which is why setTitle has an effect only when the
            // fallback layout is used.
            titleView = findViewById(context.getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 134), context.getPackageName()));
        }

    }
}
