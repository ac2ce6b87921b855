/*
 * Base template for native ads. setAdResources picks the media in this order: the ad's video view,
 * then a ready bitmap, then the first image URL loaded through ImageLoader. The subclass's
 * setMediaViewParams or setImageViewParams places that media, then addAdView attaches the
 * template. Attaching reports the view to the click listener and hands the built binder, with
 * mClickViewlist, to the ad's ViewReadyCallback. A failed or empty image load reports an error and
 * closes the ad. addAdView calls builder.build(), so builder must already be set, as DefaultAdView
 * does in createView.
 */
package ad.nativeview.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ad.core.ads.nativead.AdViewCallbacks;
import ad.core.ads.nativead.NativeAd;
import ad.core.ads.nativead.NativeAdBinder;
import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import image.cache.ImageLoader;

/**
 * 原生广告模板的基类（即 NativeAdView）：取图片或视频，放进模板，挂到容器上，再把模板的 view 交给广告源注册.
 */
public abstract class AdViewBase extends NativeAdView {

    /**
     * Key read from AdInfo by getXDelay.
     */
    public static final String KEY_CLOSE_DELAY = "closeDelay";

    public AdViewBase(Context context, NativeAd nativeAdData) {
        super(context, nativeAdData);
    }

    /**
     * 视频直接放进模板；图片先加载，加载到了再放进模板；都放好后挂到容器上.
     */
    @Override
    public void setAdResources(final AdClickListener listener) {
        // Set before any branch; the bitmap and async paths attach the view only if the flag is
        // still true at that point.
        adResourcesReady = true;
        View videoView = nativeAdData.getVideoView();
        if (videoView != null) {
            setMediaViewParams(videoView);
            addAdView(listener, adParam.getPosition());
            return;
        }
        Bitmap bitmap = nativeAdData.getMediaBitmap();
        if (bitmap != null) {
            setImageViewParams(bitmap);
            if (adResourcesReady) {
                addAdView(listener, adParam.getPosition());
            }
            return;
        }
        String imageUrl = getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // No video, bitmap or image URL: nothing is placed in the media area, but the template
            // is still attached.
            addAdView(listener, adParam.getPosition());
            return;
        }
        loadImage(imageUrl, new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap image) {
                // If adParam has been cleared by the time the load finishes, the result is
                // dropped.
                if (adParam == null) {
                    return;
                }
                // A null bitmap counts as a failure and goes through onError, which reports it and
                // closes the ad.
                if (image == null) {
                    onError(url, "");
                    return;
                }
                setImageViewParams(image);
                if (adResourcesReady) {
                    addAdView(listener, adParam.getPosition());
                }
            }

            @Override
            public void onError(String url, String message) {
                if (adParam == null) {
                    return;
                }
                // The error code is an empty string; only the loader's message is reported.
                adParam.reportError("", message);
                closeAd();
            }
        });
    }

    @Override
    public void addAdView(AdClickListener listener, String position) {
        // The listener is told first; the binder comes from builder, which must already exist.
        listener.onViewClick(this, position);
        registerView(builder.build());
    }

    /**
     * 把模板的 view 交给广告源注册点击和曝光.
     */
    @Override
    public void registerView(NativeAdBinder nativeAdBinder) {
        AdViewCallbacks.ViewReadyCallback callback = nativeAdData.getViewReadyCallback();
        // Without a ViewReadyCallback nothing is registered; the bottom-right logo anchor matches
        // DefaultAdView.addLogo.
        if (callback != null) {
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            callback.onReady(nativeAdBinder, mClickViewlist, logoParams);
        }
    }

    /**
     * 广告标识放进 logo 容器.
     */
    public void setGGLogo(LinearLayout logoView) {
        // No icon leaves the container empty; each call adds another ImageView.
        Bitmap icon = nativeAdData.getIcon();
        if (icon != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(icon);
            logoView.addView(imageView);
        }
    }

    public String getImageUrl() {
        List<String> imageUrls = nativeAdData.getImageUrls();
        // Only the first URL is used; a null or empty list gives null, which setAdResources treats
        // as no image.
        return imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    public void loadImage(String url, ImageLoader.LoadCallback callback) {
        ImageLoader.instance().fetch(getContext(), url, callback);
    }

    public ImageView createBGImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null bitmap gives a blank, center-cropping view.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    /**
     * 点按钮即点击广告.
     */
    public void setDownloadListener(TextView buttonView) {
        if (buttonView == null) {
            return;
        }
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adParam != null) {
                    adParam.notifyClick();
                }
            }
        });
    }

    /**
     * 关闭按钮延迟出现的毫秒数.
     */
    public int getXDelay(AdInfo adInfo) {
        try {
            // A null or non-numeric value gives 0; for example "1500" gives 1500.
            return Integer.parseInt(adInfo.getParam(KEY_CLOSE_DELAY));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
