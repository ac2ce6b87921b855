/*
 * Banner template that reuses DefaultAdView's createView and media handling with three changes. It
 * inflates the banner layout, reports the template type as its ad type, and places itself full
 * width along the bottom.
 */
package ads.nativead.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.core.ads.nativead.NativeAd;
import sdk.res.app.R;

/**
 * 横幅样式：一行素材、标题和按钮，贴底显示.
 */
public class BannerAdView extends DefaultAdView {

    public BannerAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public int layoutId() {
        return R.layout.ad_template_banner;
    }

    @Override
    public String adType() {
        return adParam.getTemplateType();
    }

    @Override
    public boolean setShowLayoutParams() {
        // Width matches the parent and height wraps content, centered horizontally at the bottom;
        // it always returns true.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);
        return true;
    }
}
