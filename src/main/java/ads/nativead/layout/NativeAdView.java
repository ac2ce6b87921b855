/*
 * Builds a full-screen native ad view from a layout chosen by a remote-config value, fills its
 * title, description, button and host-app details, and closes itself after a four-second countdown
 * or a tap on the skip view. createView must run first because it inflates the layout, creates the
 * timer and sets the shared fields (layout, skipView, mediaLayout, logoView). setImageViewParams
 * or setMediaViewParams then put the creative into mediaLayout, with logoView added on top.
 * addAdView starts the countdown and closeAd stops it.
 */
package ads.nativead.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adbutton.NativeButtonLayout;
import com.admedia.MediaLayout;

import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import ad.core.ads.nativead.NativeAd;
import ad.core.ads.nativead.NativeAdBinder;
import ad.nativeview.overlay.AdViewBase;
import app.config.view.RemoteConfig;
import image.cache.ImageLoader.LoadCallback;
import app.display.cutout.util.Logger2;
import sdk.guard.strings.codec.decode.StringDecoder;
import sdk.guard.strings.codec.decode.StringDecoder2;
import sdk.res.app.R;

/**
 * 原生样式
 */
public class NativeAdView extends AdViewBase {
    private static final String TAG = null;
    /**
     * Created in createView; until then addAdView and closeAd skip it because it is null.
     */
    private CountDownTimer countDownTimer;
    private ViewGroup layout;
    private TextView skipView;
    /**
     * Built in createView but added to mediaLayout only by setImageViewParams or
     * setMediaViewParams, always after the creative so it draws over it at the bottom-right.
     */
    private LinearLayout logoView;
    private MediaLayout mediaLayout;

    private boolean canShow;
    private boolean doShowed;

    public NativeAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public String adType() {
        return StringDecoder.decode(new byte[]{}, 185);
    }


    @Override
    public void addAdView(AdClickListener listener, String channel) {
        // The timer starts only after the base class has added the view, so the countdown runs
        // while the ad is on screen.
        super.addAdView(listener, channel);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void closeAd() {
        // Cancelling before the base close keeps onFinish from calling closeAd again on a view
        // that is already closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.closeAd();
    }

    @Override
    public void createView() {
        // A value of 0 selects the horizontal layout and also sets media orientation 0 below; any
        // other value selects the vertical layout and orientation 1.
        int orientation = RemoteConfig.getInstance().getScrollSpeed();
        if (orientation == 0) {//横屏
            layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.nativead_layout_horizaontal2, null);
        } else { //竖屏
            layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.nativead_layout_vertical2, null);
        }


        TextView titleView = layout.findViewById(R.id.native_title);
        skipView = layout.findViewById(R.id.view_skip);
        mediaLayout = layout.findViewById(R.id.view_media);
        TextView descriptionView = layout.findViewById(R.id.native_description);
        NativeButtonLayout buttonLayout = layout.findViewById(R.id.view_button);
        // The button's inner TextView gets a fixed id so the binder below can find it as the
        // call-to-action view.
        TextView buttonText = buttonLayout.getButtonView();//创建一个点击事件view 按钮id
        buttonText.setId(R.id.view_button_btn);

         logoView = new LinearLayout(getContext());//创建一个点击事件viewlogo
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        logoView.setId(R.id.view_logo);//创建一个点击事件viewlogo_id


        // Every id bound here must exist in the inflated layout or be set above, as the button and
        // logo ids are.
        builder = new NativeAdBinder.Builder(layout)
                .bindCallToAction(R.id.view_button_btn)
                .bindTitle(R.id.native_title)
                .bindDescription(R.id.native_description)
                .bindMediaView(R.id.view_media)
                .bindLogo(R.id.view_logo);


        if (orientation == 0) {
            mediaLayout.setScreenOrientation(0);
        } else {
            mediaLayout.setScreenOrientation(1);
        }

        // Runs for 4000 ms with a tick every 100 ms, and is started only by addAdView.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so adding one gives a countdown that starts at 4.
                // For example, 2500 ms left gives time 2 and shows 3, and 400 ms gives 0 and shows
                // 1.
                long time = millisUntilFinished / 1000;
                if (skipView != null && time < 4) {
                    skipView.setVisibility(View.VISIBLE);
                    skipView.setText(StringDecoder.decode(new byte[]{}, 51) + (time + 1) + StringDecoder.decode(new byte[]{}, 73));
                }
            }

            @Override
            public void onFinish() {
                // When the timer expires the ad closes as if the skip view had been tapped.
                closeAd();
            }
        };

        // 还原布局
        View nativeLayout = layout.findViewById(R.id.view_nativeAdrayout);
        // Clears any background padding and margin from the layout so the ad fills its frame; the
        // cast assumes the parent is a FrameLayout.
        nativeLayout.setBackgroundColor(Color.WHITE);
        nativeLayout.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams nativeLayoutParams = (FrameLayout.LayoutParams) nativeLayout.getLayoutParams();
        nativeLayoutParams.setMargins(0, 0, 0, 0);
        nativeLayout.setLayoutParams(nativeLayoutParams);// end 修改parent背景 padding margin重置

        // 添加点击事件
        mClickViewlist.add(nativeLayout);

        // With no ad data the method stops here: the layout is never added to this view and no
        // click listeners are set, although the timer already exists.
        if (nativeAdData == null) {
            return;
        }

        if (buttonLayout != null) {
            buttonLayout.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 162)));
            buttonLayout.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 221)));
        }

        // A blank description falls back to empty text, and a blank title or call-to-action falls
        // back to a StringDecoder2 string.
        String description = !TextUtils.isEmpty(nativeAdData.getDescription()) ? nativeAdData.getDescription() : "";

        String title = !TextUtils.isEmpty(nativeAdData.getTitle()) ? nativeAdData.getTitle() : StringDecoder2.decode(new byte[]{}, 139);

        String buttonString = !TextUtils.isEmpty(nativeAdData.getCallToAction()) ? nativeAdData.getCallToAction() : StringDecoder2.decode(new byte[]{}, 42);


        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // When the description is blank the title is shown in its place, so the description row
        // still has text.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            description = TextUtils.isEmpty(description) ? title : description;
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }


        // The media area and button join the root layout as views that receive ad clicks.
        mClickViewlist.add(mediaLayout);
        mClickViewlist.add(buttonLayout);

        buttonLayout.getButtonView().setText(buttonString);

        // Shows the host app's own name, version and icon, not the advertiser's.
        setIconAppNameVer();

        setListener(buttonLayout);


        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The layout is attached last, after all its children are filled in.
        addView(layout, lp);
    }


    /**
     * 设置logo iocn appname ver
     */
    private void setIconAppNameVer() {
        TextView appName = layout.findViewById(R.id.native_app_name);
        TextView appVer = layout.findViewById(R.id.native_app_version);
        ImageView icon = layout.findViewById(R.id.native_app_icon);
        // Looks up this app's own package. If the lookup fails, the trace is printed and the three
        // views keep their layout defaults.
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packinfo = pm.getPackageInfo(getContext().getPackageName(), 0);

            appName.setText(pm.getApplicationLabel(packinfo.applicationInfo));
            appVer.setText(packinfo.versionName);
            Drawable iconDrawable = packinfo.applicationInfo.loadIcon(pm);
            icon.setImageDrawable(iconDrawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A null bitmap marks the ad as not ready and puts nothing into the media area.
        if (bitmap == null) {
            Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 201));

            canShow = false;
            // If the retry count is not -1, an empty value is stored under a StringDecoder key;
            // only at -1 is a LOAD_FAIL event reported with the ad id.
            if (adParam.getRetryCount() != -1) {
                adParam.putValue(StringDecoder.decode(new byte[]{}, 226), "");
            } else {
                AdInfo.report(adParam.getValue(StringDecoder.decode(new byte[]{}, 152)), AdInfo.EventType.LOAD_FAIL, adParam.getAdId());
            }

            adResourcesReady = false;
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            imageView.setId(R.id.native_image_view);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            // small images keep their own size instead of being stretched
            if (width < 150 || height < 150) {
                // For example, a 120x400 image is laid out at 120x400 and centered, not stretched
                // to fill the frame.
                lp.width = width;
                lp.height = height;
            }
            // Only landscape images change the media ratio: 300x200 gives 1.5. Square and portrait
            // images leave the ratio as it was.
            if (width > height) {
                float gr = 1.0f * width / height;
                mediaLayout.setRatio(gr);
            }
            mediaLayout.addView(imageView, lp);

            // The logo is added after the image so it sits on top of it in the FrameLayout's
            // drawing order.
            FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lllp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            mediaLayout.addView(logoView, lllp);
            setGGLogo(logoView);
        }
    }

    @Override
    public void setMediaViewParams(View media) {
        FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lllp.gravity = Gravity.CENTER;
        // Video or other media always uses a fixed 8:5 ratio, which is 1.6, whatever its real
        // size.
        float ratio = 8.0f / 5;

        mediaLayout.setRatio(ratio);
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 88) + ratio);

        // Passing null makes setMediaBG take the ad's image URL path, so the background loads
        // asynchronously behind the media.
        setMediaBG(mediaLayout, null);

        mediaLayout.addView(media, lllp);

        FrameLayout.LayoutParams llpLogo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llpLogo.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added last so the logo draws above the background, the mask and the media.
        mediaLayout.addView(logoView, llpLogo);
        setGGLogo(logoView);
    }

    @Override
    public boolean setShowLayoutParams() {
        // The ad view always fills its parent and reports success.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);

        return true;
    }

    /**
     * 设置点击事件
     */
    private void setListener(NativeButtonLayout buttonLayout) {
        // The empty listener makes the root view clickable, so taps on empty areas are consumed
        // here rather than reaching views beneath the ad.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Tapping the skip view closes the ad early, and closeAd also cancels the countdown.
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });

        // The button's TextView gets the download handling, not the whole button layout.
        setDownloadListener(buttonLayout.getButtonView());
    }


    /**
     * 判断 用什么图片做BG 并设置进去
     *
     */
    private void setMediaBG(MediaLayout mediaLayout, Bitmap bitmap) {
        // In both branches a background image is added first and a black mask is stacked over it,
        // so media added afterwards sits above both.
        if (bitmap != null) {
            ImageView bgView = createBGImageView(getContext(), bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaLayout.addView(bgView, layoutParams);
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.color_black_bg);
            mediaLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // With no bitmap and a blank image URL, nothing is added and only the final log line
            // runs.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView bgView = createBGImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaLayout.addView(bgView, layoutParams);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.color_black_bg);
                mediaLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The background view is added empty and filled when the load returns. A failed
                // load leaves it empty behind the mask.
                loadImage(imageUrl, new LoadCallback() {
                    @Override
                    public void onSuccess(String s, Bitmap imageBit) {
                        // If the ad's parameters are null when the load completes, the bitmap is
                        // not applied.
                        if (NativeAdView.this.adParam == null) {
                            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 128));
                        } else {
                            if (null == imageBit) {
                                Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 63));
                            } else {
                                Logger2.logDebug(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 115));
                                bgView.setImageBitmap(imageBit);
                            }
                        }
                    }

                    @Override
                    public void onError(String s, String s1) {
                        Logger2.logDebug(StringDecoder.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 97) + s1);
                    }
                });
            }
        }
        // Logged on every call, whichever branch ran.
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 186));
    }

}
