/*
 * Channel native ad built from a channel AdRequest; getRequest returns the inherited adInfo cast
 * to AdRequest.
 */
package app.ads.nativeproxy.channel;

import android.content.Context;

import app.ads.nativeproxy.manager.AdRequest;

/**
 * 渠道侧的原生广告（即 ad.core.ads.nativead.NativeAd），它的请求是渠道请求.
 */
public class NativeAd extends ad.core.ads.nativead.NativeAd {

    public NativeAd(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public AdRequest getRequest() {
        return (AdRequest) adInfo;
    }
}
