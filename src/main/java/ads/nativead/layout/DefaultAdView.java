/*
 * Message-style template. createView inflates layoutId(), which subclasses may override, fills the
 * title, description and button text, and builds the NativeAdBinder from the layout's ids. It also
 * records the whole layout and the button as clickable views. When AdViewBase delivers media,
 * setImageViewParams or setMediaViewParams put it into mediaLayout, and addLogo then stacks the
 * logo container on top. createView must run first, because the media setters use the mediaLayout
 * and logoView it creates.
 */
package ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admedia.MediaLayout;

import ad.core.ads.nativead.NativeAd;
import ad.core.ads.nativead.NativeAdBinder;
import ad.nativeview.overlay.AdViewBase;
import sdk.res.app.R;

/**
 * 消息样式：素材、标题、描述和按钮，居中显示，右上角关闭.
 */
public class DefaultAdView extends AdViewBase {
    public View layout;
    public MediaLayout mediaLayout;
    public LinearLayout logoView;

    public DefaultAdView(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    public int layoutId() {
        return R.layout.ad_template;
    }

    @Override
    public String adType() {
        return adParam.getOpenType();
    }

    @Override
    public void createView() {
        // Inflated against this for layout params but not attached; the addView at the end
        // attaches it.
        layout = LayoutInflater.from(getContext()).inflate(layoutId(), this, false);
        TextView titleView = layout.findViewById(R.id.ad_title);
        TextView descView = layout.findViewById(R.id.ad_desc);
        TextView buttonView = layout.findViewById(R.id.ad_button);
        mediaLayout = layout.findViewById(R.id.ad_media);
        titleView.setText(nativeAdData.getTitle());
        descView.setText(nativeAdData.getDescription());
        // An empty call-to-action keeps the button text from the layout.
        if (!TextUtils.isEmpty(nativeAdData.getCallToAction())) {
            buttonView.setText(nativeAdData.getCallToAction());
        }
        // Built in code and given the view_logo id that bindLogo refers to; addLogo later puts it
        // inside the media layout.
        logoView = new LinearLayout(getContext());
        logoView.setId(R.id.view_logo);
        builder = new NativeAdBinder.Builder(layout)
                .bindTitle(R.id.ad_title)
                .bindDescription(R.id.ad_desc)
                .bindCallToAction(R.id.ad_button)
                .bindMediaView(R.id.ad_media)
                .bindLogo(R.id.view_logo);
        // Both go to mClickViewlist, which registerView passes to the ad source.
        mClickViewlist.add(layout);
        mClickViewlist.add(buttonView);
        layout.findViewById(R.id.ad_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
        setDownloadListener(buttonView);
        addView(layout);
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.native_image_view);
        // Ratio comes from the bitmap; for example a 1200x628 image gives about 1.91.
        mediaLayout.setRatio((float) image.getWidth() / image.getHeight());
        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addLogo();
    }

    @Override
    public void setMediaViewParams(View view) {
        // Video always uses 16:9, about 1.78, whatever its content size.
        mediaLayout.setRatio(16.0f / 9);
        mediaLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addLogo();
    }

    public void addLogo() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoView, lp);
        // The container is placed first and then filled with the ad icon, if there is one.
        setGGLogo(logoView);
    }

    @Override
    public boolean setShowLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, wrap height, centered in the parent; it always returns true.
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
        return true;
    }
}
