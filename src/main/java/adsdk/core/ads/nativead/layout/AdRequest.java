/*
 * Builds a native ad view and places it inside a FrameLayout host. createView chooses a layout by
 * message type: one type gets a bare white FrameLayout holding only a media container, and every
 * other type inflates a dialog layout with close buttons. It then passes the root to a
 * NativeAdBinder builder, registers click targets and centers the root. setImageViewParams and
 * setMediaViewParams add content to the media container, so createView must run first.
 * setShowLayoutParams reads size and position parameters, sizes this view by message type and
 * style name, and writes the clamped values back into the ad parameters.
 */
package adsdk.core.ads.nativead.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.admedia.MediaContainer;

import ad.manager.AdClickListener;
import ad.manager.AdManager;
import ad.core.ads.nativead.NativeAd;
import ad.core.ads.nativead.NativeAdBinder;
import ad.nativeview.overlay.AdViewBase;
import adsdk.core.impl.util.ViewWidthHelper;
import app.config.view.RemoteConfig;
import app.display.cutout.util.DeviceInfo2;
import app.display.cutout.util.IntPair;
import app.display.cutout.util.Logger2;
import adsdk.core.common.tools.ui.DensityUtil;
import adsdk.resources.generated.ids.Drawables;
import adsdk.resources.generated.ids.Layouts;
import adsdk.resources.generated.ids.ViewIds;
import adsdk.support.text.codec.strings.StringDecoder;
import adsdk.support.text.codec.strings.StringDecoder2;

/**
 * 自定义的 native 广告视图
 */
public class AdRequest extends AdViewBase {
    private String TAG = StringDecoder.decode(new byte[]{}, 19);
    /**
     * Set in createView and read in setShowLayoutParams; if createView has not run, this is null
     * and the equals call there throws, which the catch turns into a false result.
     */
    private String msgType;
    /**
     * Only assigned on the inflated-layout branch; it stays null for the bare FrameLayout type.
     */
    private RelativeLayout adLayout;
    private ViewGroup dialogView;
    /**
     * Both stay null for the bare FrameLayout type, which is why setViewListener checks them
     * before attaching listeners.
     */
    private ImageView closeView1, closeView2;
    private MediaContainer mediaLayout;
    private AdClickListener adContainer;

    public AdRequest(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    /**
     * Wires both close buttons to closeAd. The empty listener on this view makes it clickable, so
     * taps on its own area are consumed rather than passed to views underneath.
     */
    private void setViewListener() {
        if (null != closeView1) {
            closeView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdRequest.this.closeAd();
                }
            });

        }
        if (null != closeView2) {
            closeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdRequest.this.closeAd();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public String adType() {
        return adParam.getMsgType();
    }

    @Override
    public void createView() {
        msgType = adParam.getMsgType();
        // Both branches end up with WRAP_CONTENT params, which are centered inside this view at
        // the end of the method.
        FrameLayout.LayoutParams lp = null;
        if (TextUtils.equals(msgType, StringDecoder.decode(new byte[]{}, 91))) {
            dialogView = new FrameLayout(getContext());
            dialogView.setBackgroundColor(Color.WHITE);

            mediaLayout = new MediaContainer(getContext());
            dialogView.addView(mediaLayout);

            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            dialogView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(Layouts.native_ad_dialog, null);
            adLayout = dialogView.findViewById(ViewIds.ad_layout);
            mediaLayout = dialogView.findViewById(ViewIds.media_layout);
            closeView1 = dialogView.findViewById(ViewIds.close_view1);
            closeView2 = dialogView.findViewById(ViewIds.close_view2);

            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        builder = new NativeAdBinder.Builder(dialogView)
                .setMediaViewId(ViewIds.media_layout);

        setViewListener();

        mClickViewlist.add(adLayout);
        mClickViewlist.add(mediaLayout);

        lp.gravity = Gravity.CENTER;
        addView(dialogView, lp);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView, so calling it twice stacks two images; the bitmap fills
        // the container width and keeps its aspect ratio through FIT_CENTER.
        ImageView imageView1 = new ImageView(getContext());
        imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView1.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        mediaLayout.addView(imageView1, lp1);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mediaLayout.addView(mediaView, lp);
        ViewWidthHelper.measureWidthOnLayout(mediaView);
    }

    @Override
    public boolean setShowLayoutParams() {
        // getFirst is used as the screen width and getSecond as the screen height in the
        // positioning below.
        final IntPair screenSize = DeviceInfo2.getScreenSize(AdManager.getAdManager().getApplication());
        try {
            // All four values are parsed before any branch, so a missing or non-numeric parameter
            // throws even for the centered types, and the catch reports it and returns false.
            int w = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 119)));
            int h = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 236)));
            int x = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 55)));
            int y = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 95)));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            Logger2.info(TAG, StringDecoder2.decode(new byte[]{}, 132) + adParam.getAdId());
            //样式名也转成小写
            String adStyleName = "";
            if (!TextUtils.isEmpty(adParam.getStyleName())) {
                adStyleName = adParam.getStyleName().toLowerCase();
            }
            // This type is shown full width with wrapped height and centered, ignoring the parsed
            // position.
            if (msgType.equals(StringDecoder2.decode(new byte[]{}, 195))) {
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
            } else if (msgType.equals(StringDecoder2.decode(new byte[]{}, 182))) {
                // This type fills the screen behind a colored backdrop, with 10dp padding applied
                // only for the listed styles.
                int padding = DensityUtil.dp2px(getContext(), 10.0F);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 160)));

                if (TextUtils.equals(adStyleName, StringDecoder.decode(new byte[]{}, 70))) {
                    ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
                    // Makes the ad area a square whose side is the screen width, for example 1080
                    // by 1080 on a 1080-wide screen.
                    lp.height = lp.width = screenSize.getFirst();
                    adLayout.setLayoutParams(lp);
                }
                if(TextUtils.equals(adStyleName, StringDecoder2.decode(new byte[]{}, 151)) || TextUtils.equals(adStyleName, StringDecoder.decode(new byte[]{}, 19)) || TextUtils.equals(adStyleName, StringDecoder.decode(new byte[]{}, 22))){
                    adLayout.setPadding(padding, padding, padding,padding);
                    adLayout.setBackgroundResource(Drawables.ad_background);
                    // A scroll speed of 0 shows only the second close button; any other value
                    // shows the close panel and the first close button.
                    if(RemoteConfig.getInstance().getScrollSpeed() == 0) {
                        closeView2.setVisibility(VISIBLE);
                    }else{
                        dialogView.findViewById(ViewIds.close_panel).setVisibility(VISIBLE);
                        closeView1.setVisibility(VISIBLE);
                    }
                }
            } else {
                // msgType is overwritten here, so a later call to this method compares against the
                // new value instead of the one read in createView.
                msgType = StringDecoder.decode(new byte[]{}, 1);
                // When the ad starts on screen but runs past the bottom, the width is shrunk to
                // the remaining height and recentered. Example: on a 1080 by 1920 screen with
                // y=1500 and h=600, the bottom edge is 2100, more than 1920, so w=420 and
                // x=(1080-420)/2=330; h is left unchanged.
                if (y <= screenSize.getSecond() && (y + h) > screenSize.getSecond()) {
                    w = screenSize.getSecond() - y;
                    x = (screenSize.getFirst() - w) / 2;
                } else if(y > screenSize.getSecond()){
                    adParam.reportError(StringDecoder2.decode(new byte[]{}, 237),
                            StringDecoder.decode(new byte[]{}, 68), "", "");
                    return false;
                }
                layoutParams.width = w;
                layoutParams.topMargin = y;
                layoutParams.leftMargin = x;
                if (TextUtils.equals(adStyleName, StringDecoder2.decode(new byte[]{}, 141))) {
                    FrameLayout.LayoutParams dialogLp = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
                    // Height becomes 90% of the width, truncated by the int cast; w=420 gives 378.
                    // The cast relies on dialogView having been added with FrameLayout params in
                    // createView.
                    layoutParams.height = dialogLp.height = (int) (w * 0.9);
                    dialogView.setLayoutParams(dialogLp);
                }
                // Writes the possibly adjusted width, height and position back as strings, so
                // later readers of these parameters see the clamped values.
                adParam.putParam(StringDecoder2.decode(new byte[]{}, 92), w + "");
                adParam.putParam(StringDecoder.decode(new byte[]{}, 7), h + "");
                adParam.putParam(StringDecoder.decode(new byte[]{}, 72), x + "");
                adParam.putParam(StringDecoder2.decode(new byte[]{}, 75), y + "");

                if (TextUtils.equals(adStyleName, StringDecoder2.decode(new byte[]{}, 136)) || TextUtils.equals(adStyleName, StringDecoder.decode(new byte[]{}, 66))
                        ||TextUtils.equals(adStyleName, StringDecoder.decode(new byte[]{}, 139)) ) {
                    // These styles get a 5dp padded background and always show the second close
                    // button.
                    int padding1 = DensityUtil.dp2px(getContext(), 5.0F);
                    adLayout.setPadding(padding1, padding1, padding1,padding1);
                    adLayout.setBackgroundResource(Drawables.ad_background);
                    closeView2.setVisibility(VISIBLE);
                }
                // Stretches the media container to the full width of its parent, whatever width
                // the layout file declared.
                ViewGroup.LayoutParams lp = mediaLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaLayout.setLayoutParams(lp);
            }

            // Reached only when no branch rejected the ad; the rejection paths return before the
            // view's params change.
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            adParam.reportError(StringDecoder2.decode(new byte[]{}, 69),
                    StringDecoder.decode(new byte[]{}, 62), "", "");
            Logger2.error(TAG, StringDecoder.decode(new byte[]{}, 139) + adParam.getAdId() + StringDecoder.decode(new byte[]{}, 210), e);
            return false;
        }

        return true;
    }
}
