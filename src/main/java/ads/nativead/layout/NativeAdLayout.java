/*
 * Subclass of adsdk AdRequest that only passes the context and native ad to its parent's
 * constructor.
 */
package ads.nativead.layout;

import android.content.Context;

import ad.core.ads.nativead.NativeAd;
import adsdk.core.ads.nativead.layout.AdRequest;

/**
 * 自渲染（内嵌）广告视图（即 adsdk.core.ads.nativead.layout.AdRequest）.
 */
public class NativeAdLayout extends AdRequest {

    public NativeAdLayout(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
