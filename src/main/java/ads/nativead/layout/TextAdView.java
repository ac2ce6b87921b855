/*
 * Text-only template. Both media setters hide mediaLayout instead of adding media, so no logo
 * container is added, while AdViewBase still attaches the view afterwards.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import ad.core.ads.nativead.NativeAd;

/**
 * 文字样式：只有标题、描述和按钮，不显示素材.
 */
public class TextAdView extends DefaultAdView {

    public TextAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        mediaLayout.setVisibility(View.GONE);
    }

    @Override
    public void setMediaViewParams(View view) {
        mediaLayout.setVisibility(View.GONE);
    }
}
