/*
 * Video template. DefaultAdView first places the video at 16:9 with the logo. Then a VideoListener
 * is set on the ad whose only active callback is the error case, which reports the error and
 * closes the ad. Image ads go through DefaultAdView unchanged.
 */
package ads.nativead.layout;

import android.content.Context;
import android.view.View;

import ad.core.ads.nativead.NativeAd;

/**
 * 视频样式（子类型 5）：视频放进素材区，视频出错时关闭.
 */
public class VideoAdView extends DefaultAdView {

    public VideoAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void setMediaViewParams(View view) {
        super.setMediaViewParams(view);
        nativeAdData.setVideoListener(new NativeAd.VideoListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoAdStartPlay() {
            }

            @Override
            public void onVideoAdPaused() {
            }

            @Override
            public void onVideoAdContinuePlay() {
            }

            @Override
            public void onVideoAdComplete() {
            }

            @Override
            public void onVideoAdError(int code, String message) {
                if (adParam != null) {
                    // The numeric code becomes its string form, for example 3 becomes "3"; closeAd
                    // runs even when adParam is gone.
                    adParam.reportError("" + code, message);
                }
                closeAd();
            }
        });
    }
}
