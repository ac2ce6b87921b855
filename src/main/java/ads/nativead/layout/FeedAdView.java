/*
 * Feed template that inherits everything from DefaultAdView, including its layout and centered
 * placement.
 */
package ads.nativead.layout;

import android.content.Context;

import ad.core.ads.nativead.NativeAd;

/**
 * 信息流样式：与消息样式同一布局.
 */
public class FeedAdView extends DefaultAdView {

    public FeedAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
