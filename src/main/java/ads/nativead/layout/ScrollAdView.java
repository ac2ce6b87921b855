/*
 * Scroll template that inherits everything from DefaultAdView, including its layout and centered
 * placement.
 */
package ads.nativead.layout;

import android.content.Context;

import ad.core.ads.nativead.NativeAd;

/**
 * 滚动样式（子类型 6-8）：与消息样式同一布局.
 */
public class ScrollAdView extends DefaultAdView {

    public ScrollAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
