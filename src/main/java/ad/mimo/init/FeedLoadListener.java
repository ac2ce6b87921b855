/*
 * Receives the result of one feed ad request and turns the first SDK ad into a NativeAd for the
 * requesting AdInfo. On success it copies the logo, title, description, icon URL, a fixed action
 * text and the image URLs. It then installs destroy, view-ready and view-change callbacks, which
 * share this listener's manager, AdInfo and Activity. Finally it stores the ad in the manager's
 * feedAds under the AdInfo index and calls onAdLoaded. Load errors, an empty result, or an ad with
 * no video, image or title are reported to the AdInfo instead.
 */
package ad.mimo.init;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import app.core.startup.SdkBridge;
import app.display.cutout.util.Logger2;
import ad.support.encoding.strings.decoder.StringDecoder;
import ad.support.encoding.strings.decoder.StringDecoder2;
import ad.manager.AdInfo;
import ad.core.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FeedLoadListener implements MMAdFeed.FeedAdListener {
    public final AdInfo adInfo;
    public final FeedAdManager manager;
    public final Activity activity;

    public FeedLoadListener(FeedAdManager feedAdManager, AdInfo adInfo, Activity context) {
        manager = feedAdManager;
        this.adInfo = adInfo;
        activity = context;
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        String message = StringDecoder.decode(new byte[]{}, 205) + adError.errorCode + StringDecoder.decode(new byte[]{}, 42)
                + adError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 159)
                + adError.errorMessage;
        Logger2.info(StringDecoder2.decode(new byte[]{}, 220), message);
        AdInfo adInfo = this.adInfo;
        // Joins the error code, a decoded separator and the external code into a single code
        // string.
        String code = adError.errorCode + StringDecoder.decode(new byte[]{}, 167)
                + adError.externalErrorCode;
        String detail = StringDecoder.decode(new byte[]{}, 137) + adError.errorMessage;
        adInfo.reportLoadError(StringDecoder.decode(new byte[]{}, 60), "",
                code, detail);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // Runs before the result is checked, so the AdInfo is marked on the empty-result path too.
        this.adInfo.markLoading();
        // A null list, an empty list or a null first element is reported as a failure. Only the
        // first ad is used.
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 128));
            this.adInfo.reportFailure("", StringDecoder.decode(new byte[]{}, 41));
            return;
        }
        MMFeedAd feedAd = list.get(0);
        NativeAd nativeAd = new NativeAd(SdkBridge.instance().getApplication(), this.adInfo);
        nativeAd.bindAd(feedAd);
        Bitmap bitmap;
        // The SDK logo is preferred. Otherwise ConfigParser's default icon resource is used, and
        // it must be a BitmapDrawable or the cast fails.
        if (feedAd.getAdLogo() != null) {
            bitmap = feedAd.getAdLogo();
        } else {
            bitmap = ((BitmapDrawable) this.activity.getResources().getDrawable(ConfigParser.defaultIconId)).getBitmap();
        }
        nativeAd.setIcon(bitmap);
        nativeAd.setTitle(feedAd.getTitle());
        String brandMessage = StringDecoder.decode(new byte[]{}, 202) + feedAd.getBrand();
        Logger2.error(StringDecoder2.decode(new byte[]{}, 197), brandMessage);
        nativeAd.setDescription(feedAd.getDescription());
        // An empty description falls back to the title.
        if (TextUtils.isEmpty(nativeAd.getDescription())) {
            nativeAd.setDescription(feedAd.getTitle());
        }
        // The icon URL is read without a null check, so getIcon must return an image here.
        nativeAd.setIconUrl(feedAd.getIcon().getUrl());
        nativeAd.setActionText(StringDecoder2.decode(new byte[]{}, 110));
        List<String> imageUrls = new ArrayList<>();
        for (MMAdImage image : feedAd.getImageList()) {
            imageUrls.add(image.getUrl());
        }
        nativeAd.setImageUrls(imageUrls);
        // The callbacks are attached before the ad is stored or announced, so they are in place by
        // the time any view event can occur.
        this.adInfo.setDestroyCallback(new DestroyCallback(this));
        nativeAd.setViewReadyCallback(new ViewReadyListener(this, nativeAd));
        nativeAd.setViewChangeCallback(new ViewChangeListener(this, nativeAd));
        View videoView = feedAd.getVideoView(this.activity);
        // A video view is attached when present. Without one, the ad is rejected only when it has
        // no main image, no image URLs and no title.
        if (videoView != null) {
            nativeAd.attachVideoView(videoView);
        } else if (nativeAd.getMainImage() == null && nativeAd.getImageUrls().size() == 0 && TextUtils.isEmpty(nativeAd.getTitle())) {
            // Nothing to display: neither video nor any image content.
            Logger2.error(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 112));
            this.adInfo.reportLoadError(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 45), StringDecoder2.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 143));
            // A rejected ad is never put into feedAds.
            return;
        }
        // The ad is stored before onAdLoaded, so the view callbacks and destroyAd can find it by
        // index.
        FeedAdManager.getFeedAds(this.manager).put(this.adInfo.getIndex(), nativeAd);
        this.adInfo.onAdLoaded(nativeAd);
    }
}
