/*
 * Group template that inherits everything from DefaultAdView, including its layout and centered
 * placement.
 */
package ads.nativead.layout;

import android.content.Context;

import ad.core.ads.nativead.NativeAd;

/**
 * 组图样式（子类型 16-18）：与消息样式同一布局.
 */
public class GroupAdView extends DefaultAdView {

    public GroupAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
