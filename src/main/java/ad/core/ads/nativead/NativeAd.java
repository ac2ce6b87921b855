/*
 * Holds the data for one native ad. The ad source fills the text, image URLs, bitmaps and video
 * view through setters, and the template renders from the getters. It also carries the template's
 * two view callbacks and a video listener for the source to call. getAdInfo and getRequest both
 * return the same AdInfo, which makes the object an AdInfoRef, so AdInfo.onAdLoaded can pass it
 * whole to its load callback. release drops only the view-related references.
 */
package ad.core.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.manager.AdInfo;
import sdk.ads.core.record.AdInfoRef;

/**
 * 广告源加载到的一条原生广告：标题、描述、图片或视频，以及它所属的广告信息；模板视图按它渲染.
 */
public class NativeAd implements AdInfoRef {

    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoAdError(int code, String message);
    }

    public final Context context;
    public AdInfo adInfo;
    /**
     * The network's own ad object, held untyped; bindAd sets it and getAd returns it.
     */
    public Object ad;
    public Bitmap icon;
    public String title;
    public String description;
    public String iconUrl;
    public String actionText;
    /**
     * Starts as an empty list, so it is not null until setImageUrls replaces it with the caller's
     * own list, which may be null.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * This single field backs both getMainImage and getMediaBitmap.
     */
    public Bitmap mediaBitmap;
    public View videoView;
    public AdViewCallbacks.ViewReadyCallback viewReadyCallback;
    public AdViewCallbacks.ViewChangeCallback viewChangeCallback;
    public VideoListener videoListener;

    public NativeAd(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public AdInfo getRequest() {
        return adInfo;
    }

    public void bindAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * getDesc and getDescription return the same field.
     */
    public String getDesc() {
        return description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * The call-to-action text is stored as actionText and read back under this name.
     */
    public String getCallToAction() {
        return actionText;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public Bitmap getMainImage() {
        return mediaBitmap;
    }

    public void setMediaBitmap(Bitmap bitmap) {
        this.mediaBitmap = bitmap;
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap;
    }

    public void attachVideoView(View view) {
        this.videoView = view;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setViewReadyCallback(AdViewCallbacks.ViewReadyCallback callback) {
        this.viewReadyCallback = callback;
    }

    public AdViewCallbacks.ViewReadyCallback getViewReadyCallback() {
        return viewReadyCallback;
    }

    public void setViewChangeCallback(AdViewCallbacks.ViewChangeCallback callback) {
        this.viewChangeCallback = callback;
    }

    public AdViewCallbacks.ViewChangeCallback getViewChangeCallback() {
        return viewChangeCallback;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public VideoListener getVideoListener() {
        return videoListener;
    }

    /**
     * Clears the two view callbacks, the video listener, the video view and the media bitmap.
     * Text, icon, imageUrls, ad and adInfo are kept, so the ad can still be read after release.
     */
    public void release() {
        viewReadyCallback = null;
        viewChangeCallback = null;
        videoListener = null;
        videoView = null;
        mediaBitmap = null;
    }
}
