/*
 * Builds a dialog-style native ad. createView picks a layout resource from the ad's subtype, binds
 * the title, description, button, media and close views, and adapts the layout to screen
 * orientation before adding the inflated dialog as its child. setImageViewParams or
 * setMediaViewParams then fill the RatioMediaLayout with the content, a background image with a
 * cover overlay, and the logo. addAdView shows the close container, after a delay if one is set,
 * and starts either an entrance animation or a looping button pulse. createView sets fields such
 * as substyle, screenOrientation, dialogView, mediaLayout and closeLayout, and the later methods
 * read them, so createView has to run first.
 */
package ads.nativead.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mediaview.RatioMediaLayout;
import com.ripple.RippleButtonLayout;

import adsdk.ads.common.core.display.DensityUtil;
import image.cache.ImageLoader;
import app.display.cutout.util.DisplayCutoutHelper;
import app.display.cutout.util.Logger2;
import ad.manager.AdClickListener;
import ad.core.ads.nativead.NativeAd;
import ad.nativeview.overlay.AdViewBase;
import adsdk.ads.view.templates.binder.ViewBinder;
import adsdk.base.support.text.StringDecoder;
import adsdk.base.support.text.StringDecoder2;
import adsdk.res.app.values.ResDrawable;
import adsdk.res.app.values.ResId;
import adsdk.res.app.values.ResLayout;

public class DialogTemplateView extends AdViewBase {
    private static final String TAG = null;
    private TextView buttonView;
    private FrameLayout closeLayout;
    private View closeView;
    private TextView descView;
    /**
     * Child of dialogView with id dialog_layout. In landscape its width is recomputed from the
     * media width.
     */
    private View dialogLayout;
    /**
     * Root view inflated from viewId. It is added to this view at the end of createView.
     */
    private View dialogView;
    /**
     * Counts passes of the landscape pre-draw listener and is reset to 0 before that listener is
     * attached. The listener removes itself once the count exceeds 1, so its body runs three
     * times: at counts 0, 1 and 2.
     */
    private int globalLinstenerTimes;
    /**
     * Pixel top margin read from the ad params. setShowLayoutParams applies it only when it is
     * positive.
     */
    private int layoutY;
    private LinearLayout logoView;
    private RatioMediaLayout mediaLayout;
    private int screenH;
    /**
     * 0 when the display is strictly wider than tall, otherwise 1, so a square display counts as
     * 1.
     */
    private int screenOrientation;
    private int screenW;
    /**
     * Subtype after normalisation. Any subtype with no mapped layout is stored as 3, so every
     * later substyle check treats it like style 3.
     */
    private int substyle;
    private TextView titleView;
    private int viewId;

    public DialogTemplateView(Context context, NativeAd param) {
        super(context, param);
    }

    /**
     * Several subtypes share one layout: 9 and 10 use style 9, 11 and 12 use style 11, 13 and 14
     * use style 13, 19 to 23 reuse style 3, and 24 to 26 reuse style 11. Any other value, for
     * example 0 or 16 to 18, reports an error and falls back to style 3. Later code still tells
     * shared subtypes apart through substyle.
     */
    private void initViewBySubtype() {
        switch (this.substyle = this.adParam.getSubtype()) {
            case 1:
                this.viewId = ResLayout.dialog_style_1;
                break;
            case 2:
                this.viewId = ResLayout.dialog_style_2;
                break;
            case 3:
                this.viewId = ResLayout.dialog_style_3;
                break;
            case 4:
                this.viewId = ResLayout.dialog_style_4;
                break;
            case 5:
                this.viewId = ResLayout.dialog_style_5;
                break;
            case 6:
                this.viewId = ResLayout.dialog_style_6;
                break;
            case 7:
                this.viewId = ResLayout.dialog_style_7;
                break;
            case 8:
                this.viewId = ResLayout.dialog_style_8;
                break;
            case 9:
            case 10:
                this.viewId = ResLayout.dialog_style_9;
                break;
            case 11:
            case 12:
                this.viewId = ResLayout.dialog_style_11;
                break;
            case 13:
            case 14:
                this.viewId = ResLayout.dialog_style_13;
                break;
            case 15:
                this.viewId = ResLayout.dialog_style_15;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                this.viewId = ResLayout.dialog_style_3;
                break;
            case 24:
            case 25:
            case 26:
                this.viewId = ResLayout.dialog_style_11;
                break;
            default:
                this.adParam.reportError(StringDecoder.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 125));
                this.substyle = 3;
                this.viewId = ResLayout.dialog_style_3;
                break;
        }
        // Inflating with a null parent means the root's XML layout params are not applied.
        // createView later supplies explicit FrameLayout params when it adds the view.
        this.dialogView = LayoutInflater.from(getContext()).inflate(this.viewId, null);
        setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 35)));
    }

    /**
     * Only subtypes 19 to 26 get an explicit close size: 19 gets 11dp, 20, 23 and 25 get 15dp, 21
     * and 26 get 20dp, and 22 and 24 get 10dp. Every other subtype leaves closeSize at 0 and keeps
     * the size set in the layout. In all cases the close container ends up hidden.
     */
    private void setCloseViewLayout() {
        int closeSize;
        if (this.substyle == 19) {
            closeSize = DensityUtil.dpToPx(getContext(), 11.0f);
            Logger2.d(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 167));
        } else if (this.substyle == 20 || this.substyle == 23 || this.substyle == 25) {
            closeSize = DensityUtil.dpToPx(getContext(), 15.0f);
            Logger2.d(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 161));
        } else if (this.substyle == 21 || this.substyle == 26) {
            closeSize = DensityUtil.dpToPx(getContext(), 20.0f);
            Logger2.d(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 16));
        } else if (this.substyle == 22 || this.substyle == 24) {
            closeSize = DensityUtil.dpToPx(getContext(), 10.0f);
            Logger2.d(StringDecoder2.decode(new byte[]{}, 121), StringDecoder2.decode(new byte[]{}, 125));
        } else {
            Logger2.d(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 56));
            closeSize = 0;
        }
        if (closeSize > 0) {
            try {
                // The size is applied before the placement is read. If the placement is null,
                // toLowerCase throws only after the resize, and the catch below swallows that
                // exception.
                ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                this.closeView.setLayoutParams(layoutParams);
                String placement = this.adParam.getPlacement().toLowerCase();
                if (!TextUtils.isEmpty(placement) && StringDecoder.decode(new byte[]{}, 65).equals(placement)) {
                    // Gravity 5 is Gravity.RIGHT. The cast assumes the close container's parent is
                    // a LinearLayout, and any ClassCastException lands in the catch below.
                    if (this.closeLayout != null) {
                        ((LinearLayout.LayoutParams) this.closeLayout.getLayoutParams()).gravity = 5;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // INVISIBLE keeps the container's space in the layout, so making it VISIBLE in addAdView
        // does not shift the other views.
        if (this.closeLayout != null) {
            this.closeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used only for subtype 15 with a media view. It pushes the media down by 44dp on top of its
     * existing top margin. It also makes the media container wrap its content with zero weight, so
     * it stops sharing leftover space, and makes the content container fill the height. The casts
     * require a RelativeLayout parent for the media and LinearLayout parents for both containers.
     */
    private void setDialog15TopLayoutParams(RatioMediaLayout layout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 44.0f) + layoutParams.topMargin;
        layout.setLayoutParams(layoutParams);
        RelativeLayout mediaContainer = (RelativeLayout) this.dialogView.findViewById(ResId.media_container);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
        layoutParams2.height = -2;
        layoutParams2.weight = 0.0f;
        mediaContainer.setLayoutParams(layoutParams2);
        RelativeLayout contentContainer = (RelativeLayout) this.dialogView.findViewById(ResId.content_container);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        layoutParams3.height = -1;
        contentContainer.setLayoutParams(layoutParams3);
    }

    /**
     * Adds a full-size background image and a cover overlay to the media layout. These go in
     * before the content view, so in the FrameLayout they are drawn beneath it. With no bitmap,
     * the image URL is loaded asynchronously, and a solid colour is used when there is no URL or
     * the load fails.
     */
    private void setMediaBG(final RatioMediaLayout layout, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (this.screenOrientation == 1) {
                // In portrait, subtypes 9 to 26 always get the background layers, whatever the
                // bitmap's shape.
                if (this.substyle >= 9 && this.substyle <= 26) {
                    layout.addView(createBGImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(ResDrawable.media_cover);
                    layout.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                } else if (width / height < 1.25f || width < 150.0f || height < 150.0f) {
                    Logger2.d(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 254) + 1.25f);
                    layout.setRatio(1.25f);
                    ImageView bgImageView = createBGImageView(getContext(), bitmap);
                    bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layout.addView(bgImageView, new FrameLayout.LayoutParams(-1, -1));
                    ImageView imageView2 = new ImageView(getContext());
                    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView2.setImageResource(ResDrawable.media_cover);
                    layout.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                layout.addView(createBGImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView3 = new ImageView(getContext());
                imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView3.setImageResource(ResDrawable.media_cover);
                layout.addView(imageView3, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The background view is added empty right away so the layer order is fixed. The
                // callback only swaps in the bitmap later.
                final ImageView bgImageView = createBGImageView(getContext(), null);
                layout.addView(bgImageView, new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView4 = new ImageView(getContext());
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageResource(ResDrawable.media_cover);
                layout.addView(imageView4, new FrameLayout.LayoutParams(-1, -1));
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap loadedBitmap) {
                        // Both callbacks stop early if adParam is null by the time the load
                        // finishes, so nothing is stored or drawn.
                        if (DialogTemplateView.this.adParam == null) {
                            Logger2.e(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 107));
                            return;
                        }
                        if (loadedBitmap == null) {
                            Logger2.d(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 48));
                            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
                            return;
                        }
                        Logger2.d(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 91));
                        // The loaded bitmap is kept as the ad's media bitmap, so a later
                        // setMediaViewParams call can reuse it without loading again.
                        DialogTemplateView.this.nativeAdData.setMediaBitmap(loadedBitmap);
                        bgImageView.setImageBitmap(loadedBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (DialogTemplateView.this.adParam == null) {
                            Logger2.e(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 55));
                            return;
                        }
                        Logger2.d(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 238) + error);
                        layout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 140)));
                    }
                });
            } else {
                layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 50)));
            }
        }
        Logger2.d(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 190));
    }

    /**
     * Reads the display size from the window manager and stores it in screenW and screenH. screenH
     * later sets the start offset of the subtype 15 animation. The chosen orientation is passed to
     * the media layout, and in landscape a pre-draw listener is attached to resize the dialog.
     */
    private void setScreanOrientation(final RatioMediaLayout layout, FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 153));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        if ((this.screenW = displayMetrics.widthPixels) > (this.screenH = displayMetrics.heightPixels)) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 86));
            this.screenOrientation = 0;
            // In landscape the media layout fills its parent's height, so its width follows from
            // its ratio.
            ViewGroup.LayoutParams layoutParams2 = layout.getLayoutParams();
            layoutParams2.height = -1;
            layout.setLayoutParams(layoutParams2);
        } else {
            Logger2.d(StringDecoder2.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 55));
            this.screenOrientation = 1;
        }
        layout.setScreenOrientation(this.screenOrientation);
        if (this.screenOrientation == 0) {
            // These are the caller's params for dialogView. Wrapping the width lets the dialog
            // shrink to the media width computed below.
            layoutParams.width = -2;
            layoutParams.height = -1;
            Logger2.d(StringDecoder.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 202));
            this.globalLinstenerTimes = 0;
            // Only subtypes 2 and 5 also switch their content layout to wrap its width.
            if (this.substyle == 2 || this.substyle == 5) {
                View contentLayout = this.dialogView.findViewById(ResId.content_layout);
                if (contentLayout != null) {
                    ViewGroup.LayoutParams layoutParams3 = contentLayout.getLayoutParams();
                    layoutParams3.width = -2;
                    contentLayout.setLayoutParams(layoutParams3);
                }
            }
            // Fits the dialog width to the media width in landscape, at most 9/10 of the dialog height
            layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The removal takes effect for later passes only. This pass still resizes, so
                    // the sizing runs three times while measurements settle.
                    if (DialogTemplateView.this.globalLinstenerTimes > 1) {
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams dialogParams = DialogTemplateView.this.dialogLayout.getLayoutParams();
                    if (dialogParams != null) {
                        int paddingLeft = DialogTemplateView.this.dialogLayout.getPaddingLeft();
                        int paddingRight = DialogTemplateView.this.dialogLayout.getPaddingRight();
                        int dialogWidth;
                        // Subtypes 9 to 26 add 10dp of extra room on each side, 20dp in total, on
                        // top of the dialog's horizontal padding.
                        if (DialogTemplateView.this.substyle >= 9 && DialogTemplateView.this.substyle <= 26) {
                            dialogWidth = layout.getWidth() + paddingLeft + paddingRight
                                    + DensityUtil.dpToPx(DialogTemplateView.this.getContext(), 10.0f) * 2;
                        } else {
                            dialogWidth = layout.getWidth() + paddingLeft + paddingRight;
                        }
                        // The limit is 9/10 of dialogView's height, not its width. For example, a
                        // height of 1000 px gives a maximum dialog width of 900 px.
                        int maxWidth = DialogTemplateView.this.dialogView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams mediaParams = layout.getLayoutParams();
                        Logger2.d(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 40) + dialogWidth
                                + StringDecoder2.decode(new byte[]{}, 98) + layout.getHeight()
                                + StringDecoder2.decode(new byte[]{}, 246) + layout.getRatio());
                        Logger2.d(StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 183) + dialogWidth
                                + StringDecoder2.decode(new byte[]{}, 18) + maxWidth);
                        // With 20 px padding on each side and no extra room, media 950 px wide
                        // gives a dialog width of 990, above 900. The media is then cut to 860 px
                        // and the dialog to 900 px.
                        if (dialogWidth > maxWidth) {
                            if (DialogTemplateView.this.substyle >= 9 && DialogTemplateView.this.substyle <= 26) {
                                mediaParams.width = maxWidth - paddingLeft - paddingRight
                                        - DensityUtil.dpToPx(DialogTemplateView.this.getContext(), 10.0f) * 2;
                            } else {
                                mediaParams.width = maxWidth - paddingLeft - paddingRight;
                            }
                            Logger2.d(StringDecoder2.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 248) + mediaParams.width);
                            // The ratio is recomputed from the reduced width and the current
                            // height, so the media keeps its height and only its width changes.
                            layout.setRatio((float) mediaParams.width / layout.getHeight());
                            layout.setLayoutParams(mediaParams);
                            dialogWidth = maxWidth;
                        } else {
                            float ratio = (float) layout.getWidth() / layout.getHeight();
                            // This corrects the media only when its measured aspect is more than
                            // 1.0 away from the stored ratio. For example, with height 400, ratio
                            // 1.6 and width 1200, the aspect is 3.0, above 2.6, so the width
                            // becomes 640. Resetting the ratio to 0 turns this check off on later
                            // passes.
                            if (layout.getRatio() != 0.0f && (ratio > layout.getRatio() + 1.0f || ratio < layout.getRatio() - 1.0f)) {
                                mediaParams.width = (int) (layout.getHeight() * layout.getRatio());
                                layout.setRatio(0.0f);
                                layout.setLayoutParams(mediaParams);
                                if (DialogTemplateView.this.substyle >= 9 && DialogTemplateView.this.substyle <= 26) {
                                    dialogWidth = mediaParams.width + paddingLeft + paddingRight
                                            + DensityUtil.dpToPx(DialogTemplateView.this.getContext(), 10.0f) * 2;
                                } else {
                                    dialogWidth = mediaParams.width + paddingLeft + paddingRight;
                                }
                            }
                        }
                        dialogParams.width = dialogWidth;
                        dialogParams.height = -1;
                        DialogTemplateView.this.dialogLayout.setLayoutParams(dialogParams);
                    }
                    DialogTemplateView.this.globalLinstenerTimes++;
                    // Returning false cancels the current drawing pass, so the next pass draws
                    // with the new widths.
                    return false;
                }
            });
        }
    }

    /**
     * Any click on this root view lands in an empty listener. Taps outside the dialog do nothing
     * and are not passed to views behind it.
     */
    private void setViewListener() {
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogTemplateView.this.closeAd();
            }
        });
        setDownloadListener(this.buttonView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public String adType() {
        return StringDecoder2.decode(new byte[]{}, 57);
    }

    /**
     * After the base class adds the view, the close container becomes visible after getXDelay
     * milliseconds when that value is positive, otherwise at once. The animator is then started
     * and stored in the inherited animator field.
     */
    @Override
    public void addAdView(AdClickListener adClickListener, String position) {
        super.addAdView(adClickListener, position);
        int xDelay = getXDelay(this.adParam);
        if (xDelay > 0) {
            // Handler() binds to the calling thread's Looper, so this call must run on a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DialogTemplateView.this.closeLayout != null) {
                        DialogTemplateView.this.closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, xDelay);
        } else {
            if (this.closeLayout != null) {
                this.closeLayout.setVisibility(View.VISIBLE);
            }
        }
        // Subtype 15 animates a float property of dialog_layout from screenH down to 0 over 500
        // ms, with no repeat.
        if (this.substyle == 15) {
            this.animator = ObjectAnimator.ofFloat(this.dialogView.findViewById(ResId.dialog_layout), StringDecoder.decode(new byte[]{}, 125), this.screenH, 0.0f);
            this.animator.setDuration(500L);
            this.animator.start();
        } else {
            // All other subtypes pulse the button with two animators running together. Each goes
            // 1.0 to 0.8 to 1.0 and repeats without end.
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.buttonView, StringDecoder.decode(new byte[]{}, 209), 1.0f, 0.8f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.buttonView, StringDecoder.decode(new byte[]{}, 170), 1.0f, 0.8f, 1.0f);
            ofFloat.setRepeatCount(-1);
            ofFloat2.setRepeatCount(-1);
            // A duration set on the AnimatorSet overrides each child's duration, so each pulse
            // cycle lasts 1000 ms.
            animatorSet.setDuration(1000L);
            animatorSet.play(ofFloat).with(ofFloat2);
            this.animator = animatorSet;
            animatorSet.start();
        }
    }

    @Override
    public void createView() {
        initViewBySubtype();
        // The binder is given each view id, and the result is kept in builder. Later steps
        // re-register ids on builder once each view is known to exist.
        ViewBinder binder = new ViewBinder(this.dialogView);
        int mediaId = ResId.media_layout;
        ViewBinder withMedia = binder.mediaId(mediaId);
        int logoId = ResId.logo_view;
        ViewBinder withLogo = withMedia.logoId(logoId);
        int buttonId = ResId.button_view;
        ViewBinder withButton = withLogo.callToActionId(buttonId);
        int titleId = ResId.title_view;
        ViewBinder withTitle = withButton.titleId(titleId);
        int descId = ResId.desc_view;
        this.builder = withTitle.textId(descId);
        this.titleView = (TextView) this.dialogView.findViewById(titleId);
        this.closeView = this.dialogView.findViewById(ResId.close_view);
        this.closeLayout = (FrameLayout) this.dialogView.findViewById(ResId.close_layout);
        this.mediaLayout = (RatioMediaLayout) this.dialogView.findViewById(mediaId);
        this.descView = (TextView) this.dialogView.findViewById(descId);
        // Some layouts have no plain button TextView. In that case the ripple button's inner
        // TextView is used and given the button id, so the binder and click handling can find it.
        // That path requires ripple_button to exist in the layout.
        if ((this.buttonView = (TextView) this.dialogView.findViewById(buttonId)) == null) {
            RippleButtonLayout rippleButton = (RippleButtonLayout) this.dialogView.findViewById(ResId.ripple_button);
            (this.buttonView = rippleButton.getButtonView()).setId(buttonId);
            rippleButton.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 213)));
            rippleButton.setRipplesColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 61)));
        }
        (this.logoView = new LinearLayout(getContext())).setOrientation(0);
        // The logo container is built here rather than taken from the layout. The media setters
        // add it to the media layout at the bottom right.
        this.logoView.setId(logoId);
        View headerView = this.dialogView.findViewById(ResId.header_view);
        View layoutView = this.dialogLayout = this.dialogView.findViewById(ResId.dialog_layout);
        // Clicks on these views count as ad clicks: dialog layout, media, and header when kept.
        // The button is added further down.
        this.mClickViewlist.add(layoutView);
        this.mClickViewlist.add(this.mediaLayout);
        if (headerView != null) {
            // Subtypes 10, 12 and 14 hide the header instead and remove the dialog's top margin,
            // which assumes the dialog layout's parent is a RelativeLayout.
            if (this.substyle != 10 && this.substyle != 12 && this.substyle != 14) {
                this.mClickViewlist.add(headerView);
            } else {
                headerView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.dialogLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                this.dialogLayout.setLayoutParams(layoutParams);
            }
        }
        // Only subtype 15 shows an icon, and only when an icon URL exists. The fetched bitmap is
        // kept in iconBitmap and shown once it arrives.
        if (this.substyle == 15) {
            String iconUrl = this.nativeAdData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                int iconId = ResId.icon_view;
                final ImageView iconView = (ImageView) this.dialogView.findViewById(iconId);
                iconView.setVisibility(View.VISIBLE);
                this.builder.iconId(iconId);
                ImageLoader.instance().fetch(getContext(), iconUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (iconView != null) {
                            DialogTemplateView.this.iconBitmap = bitmap;
                            iconView.setImageBitmap(DialogTemplateView.this.iconBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                    }
                });
            }
        }
        String desc;
        // An empty description becomes "", and an empty title or call to action falls back to a
        // fixed string.
        if (!TextUtils.isEmpty(this.nativeAdData.getDesc())) {
            desc = this.nativeAdData.getDesc();
        } else {
            desc = "";
        }
        String title;
        if (!TextUtils.isEmpty(this.nativeAdData.getTitle())) {
            title = this.nativeAdData.getTitle();
        } else {
            title = StringDecoder2.decode(new byte[]{}, 230);
        }
        String buttonText = !TextUtils.isEmpty(this.nativeAdData.getCallToAction()) ? this.nativeAdData.getCallToAction()
                : StringDecoder.decode(new byte[]{}, 152);
        if (this.titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
            this.builder.titleId(titleId);
        }
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            // Subtypes 3 and 6 show the title, a separator and the description joined in one text
            // view. The others show the description, or the title when the description is empty.
            // For example, subtype 1 with title "A" and no description shows "A".
            if (this.substyle != 3 && this.substyle != 6) {
                if (TextUtils.isEmpty(desc)) {
                    desc = title;
                }
            } else {
                desc = title + StringDecoder2.decode(new byte[]{}, 152) + desc;
            }
            if (this.descView != null) {
                this.descView.setVisibility(View.VISIBLE);
                this.descView.setText(desc);
                this.builder.textId(descId);
            }
        }
        if (this.buttonView != null) {
            this.mClickViewlist.add(this.buttonView);
            this.buttonView.setText(buttonText);
            this.builder.callToActionId(this.buttonView.getId());
        }
        // Order matters here. The close view must be sized before it is hidden.
        // setScreanOrientation must set screenOrientation and can change these params before the
        // placement check below reads them.
        setViewListener();
        setCloseViewLayout();
        // Width fills the parent and height wraps. In landscape, setScreanOrientation switches
        // these to a wrapped width and full height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        setScreanOrientation(this.mediaLayout, layoutParams);
        // Subtype 15 fills the height and starts below the status bar.
        if (this.substyle == 15) {
            layoutParams.height = -1;
            layoutParams.topMargin = DisplayCutoutHelper.getStatusBarHeight(getContext());
        } else {
            // Gravity 17 centres the dialog.
            layoutParams.gravity = 17;
            if (this.screenOrientation == 1) {
                // In portrait, four placement values get 10dp side margins. A null placement
                // throws in toLowerCase, the catch ignores it, and no margins are added.
                try {
                    String placement = this.adParam.getPlacement().toLowerCase();
                    if (TextUtils.equals(placement, StringDecoder2.decode(new byte[]{}, 203))
                            || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 106))
                            || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 242))
                            || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, 243))) {
                        layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 10.0f);
                        layoutParams.rightMargin = layoutParams.leftMargin;
                    }
                } catch (Exception unused) {
                }
            }
        }
        addView(this.dialogView, layoutParams);
    }

    /**
     * For subtypes 19 to 21, the close view grows to 25dp after the ad is clicked. Any exception
     * is ignored, for example a null closeView if createView has not run.
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            if (this.substyle == 19 || this.substyle == 20 || this.substyle == 21) {
                int closeSize = DensityUtil.dpToPx(getContext(), 25.0f);
                ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                this.closeView.setLayoutParams(layoutParams);
                Logger2.d(StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 11));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ResId.image_view);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        // A square bitmap under 150 px keeps its pixel size instead of filling the media. For
        // example, 100x100 stays 100x100, while 100x120 is not square and fills the area.
        if (width == height && (width < 150.0f || height < 150.0f)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Subtypes 9 to 26 keep the media ratio the layout sets, and only subtype 15 adds padding
        // and a border. All other subtypes take the bitmap's aspect as the ratio.
        if (this.substyle >= 9 && this.substyle <= 26) {
            if (this.substyle == 15) {
                int verticalPadding = DensityUtil.dpToPx(getContext(), 4.0f);
                int horizontalPadding = DensityUtil.dpToPx(getContext(), 2.0f);
                imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                imageView.setBackgroundResource(ResDrawable.image_border_bg);
            }
        } else {
            this.mediaLayout.setRatio((float) width / height);
        }
        Logger2.d(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 2) + this.substyle
                + StringDecoder.decode(new byte[]{}, 232) + this.mediaLayout.getRatio());
        // The copy is RGB_565 and mutable. It becomes the stored media bitmap and feeds the
        // background, so the background is added before the content and drawn beneath it.
        if (this.substyle != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            this.nativeAdData.setMediaBitmap(copy);
            setMediaBG(this.mediaLayout, copy);
        }
        this.mediaLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 85 is bottom and right. The logo is added last, so it draws over the content and
        // the background.
        layoutParams2.gravity = 85;
        this.mediaLayout.addView(this.logoView, layoutParams2);
        setGGLogo(this.logoView);
    }

    /**
     * Video or other media views get a fixed 1.6 ratio. The background comes from the stored media
     * bitmap; when that is null, setMediaBG falls back to the image URL or a solid colour. The
     * layer order is background, media view, then logo. Subtype 15 also shifts the media down
     * through setDialog15TopLayoutParams.
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.mediaLayout.setRatio(1.6f);
        Logger2.d(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 126) + 1.6f);
        setMediaBG(this.mediaLayout, this.nativeAdData.getMediaBitmap());
        this.mediaLayout.addView(view, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 85;
        this.mediaLayout.addView(this.logoView, layoutParams2);
        setGGLogo(this.logoView);
        if (this.substyle == 15) {
            setDialog15TopLayoutParams(this.mediaLayout);
        }
    }

    @Override
    public boolean setShowLayoutParams() {
        // The param value must be an integer string. Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it.
        if (!TextUtils.isEmpty(this.adParam.getParam(StringDecoder.decode(new byte[]{}, 162)))) {
            this.layoutY = Integer.parseInt(this.adParam.getParam(StringDecoder.decode(new byte[]{}, 201)));
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        // With exactly one child and a positive layoutY, that child is centred horizontally
        // (gravity 1) and placed layoutY pixels from the top instead of centred.
        if (getChildCount() == 1 && this.layoutY > 0) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams2.gravity = 1;
            layoutParams2.topMargin = this.layoutY;
        }
        setLayoutParams(layoutParams);
        // Always returns true once the params are applied.
        return true;
    }
}
