/*
 * Loads, shows and removes banner ads through the mediation SDK, keeping each banner and its
 * container in SparseArrays keyed by the AdInfo id. initialize must run first, because loadBanner
 * derives the view width from bannerWidth. scheduleLoad posts loadBanner after delayMillis, and
 * loadBanner builds a bottom-centred container, sets the ad size and starts an asynchronous load.
 * When the load succeeds and the AdInfo is still loading, the listener hands the first ad to
 * showBannerAd. The pendingAds entries that storeAd records are re-stored and then cleared once a
 * banner shows, while destroyAd and clearAllBanners detach containers and drop entries.
 */
package ad.mimo.init;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import app.core.startup.SdkBridge;
import app.display.cutout.util.DeviceInfo2;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.MainHandler;
import ad.app.core.util.system.ScreenSize;
import ad.app.core.util.ui.DensityUtil;
import app.ui.feedback.ViewUtils;
import ad.common.text.codec.strings.StringDecoder;
import ad.common.text.codec.strings.TextDecoder;

import java.util.List;

public class BannerAdManager {

    /**
     * Both arrays share keys: loadBanner puts a banner and its container under the same AdInfo id,
     * and the removal methods delete them together.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> bannerLayouts = new SparseArray<>();

    /**
     * Filled by storeAd and emptied in onAdShow after matching entries are re-stored.
     */
    public SparseArray<AdInfo> pendingAds = new SparseArray<>();

  /**
   * Shorter side of the screen in pixels, and zero until initialize runs.
   */
  public int bannerWidth;

  /**
   * Takes the smaller screen dimension so the width suits either orientation: 1080x2340 and
   * 2340x1080 both give 1080. The args are not read, and the result is always true.
   */
  public boolean initialize(String... args) {


    ScreenSize ss = DeviceInfo2.getScreenSize(SdkBridge.getInstance().getApplication());
    bannerWidth = ss.getWidth();

    int h = ss.getHeight();
    if (bannerWidth > h) {
      bannerWidth = h;
    }
    return true;
  }

    /**
     * Every banner and container is cleared first, even when info is null. Only a non-null info is
     * then recorded in pendingAds and has its display updated.
     */
    public void storeAd(final AdInfo info) {

        clearAllBanners();
        if (info != null) {
            MMAdBanner banner = banners.get(info.getId());
            if (banner != null) {
                banners.remove(info.getId());
            }
            pendingAds.put(info.getId(), info);
            info.updateDisplay();
        }
    }

    /**
     * Delay in milliseconds before loadBanner runs. With 0, the load is still queued rather than
     * run inline.
     */
    public int delayMillis = 0;
    public void scheduleLoad(final AdInfo info, final AdClickListener listener) {
        Logger2.info(StringDecoder.decode(new byte[]{}, 26), TextDecoder.decode(new byte[]{}, 99));
        // Posting through MainHandler means loadBanner runs later from the handler's queue, not on
        // the caller's stack.
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                loadBanner(info, listener);
            }
        }, delayMillis);
    }

    /**
     * Hands the reload to the AdInfo itself, and no banner or container entry changes here.
     */
    public void refreshAd(final AdInfo info) {
        info.load();
    }

    /**
     * Removes the banner, container and pending entry for one id, detaching the container from its
     * parent first. Any exception, such as from a null info, is caught and ignored.
     */
    public void destroyAd(final AdInfo info) {
        try {
            int placementId = info.getId();
            banners.remove(placementId);

            FrameLayout layout = bannerLayouts.get(placementId);
            if (layout != null) {
                ViewUtils.removeFromParent(layout);
                bannerLayouts.remove(placementId);
            }
            pendingAds.remove(placementId);
        } catch (Exception ex) {
        }
    }

    /**
     * pendingAds is left untouched.
     */
    public void clearAllBanners() {
        // iterate backwards so removing entries does not skip any
        for (int i = banners.size() - 1; i >= 0; i--) {
            int id = banners.keyAt(i);
            banners.remove(id);

            // Only ids present in banners are visited, so a container without a matching banner
            // entry stays attached.
            FrameLayout layout = bannerLayouts.get(id);
            if (layout != null) {
                ViewUtils.removeFromParent(layout);

                bannerLayouts.remove(id);
            }
        }
    }

    /**
     * Without an activity, it reports a status and returns before any container, config or banner
     * is created or registered.
     */
    public void loadBanner(final AdInfo info, final AdClickListener holder) {

        final Activity activity = holder.getActivity();
        if (activity == null) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 78));

            info.reportStatus(TextDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 88), "", "");
            return;
        }

        Logger2.info(TextDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 150));


        MMAdConfig adConfig = new MMAdConfig();

        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adContainerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(adContainerParams);
        // The container goes to the listener before the load begins, so it is available before any
        // ad fills it.
        holder.onViewClick(bannerContainer, TextDecoder.decode(new byte[]{}, 210));

        adConfig.supportDeeplink = true; //是否支持DeepLink，true为支持，false为不支持
        adConfig.imageWidth  = 640;
        adConfig.imageHeight = 100;
        adConfig.viewWidth   = DensityUtil.calcViewWidth(activity, bannerWidth);
        // Keeps a 360:54 aspect with integer division: a view width of 360 gives 54, and 1080
        // gives 162.
        adConfig.viewHeight   = adConfig.viewWidth * 54 / 360;
        //设置广告容器
        adConfig.setBannerContainer(bannerContainer);
        //设置广告展示的activity
        adConfig.setBannerActivity(activity);

        // The SDK is given info.getPlacementId(), while the local arrays use info.getId() as the
        // key.
        final MMAdBanner  banner = new MMAdBanner(activity, info.getPlacementId());

        banner.onCreate();
        // The load is asynchronous, and one of the two callbacks below fires later.
        banner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(final MMAdError error) {
                String er = StringDecoder.decode(new byte[]{}, 186) + error.errorCode +
                        StringDecoder.decode(new byte[]{}, 237) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 111) + error.errorMessage;
                Logger2.error(TextDecoder.decode(new byte[]{}, 42), er);

                 // The numeric error code goes in the third argument as text, and the external
                 // code and message are joined in the fourth.
                 info.reportStatus(TextDecoder.decode(new byte[]{}, 131),
                        "",
                        "" + error.errorCode,
                         StringDecoder.decode(new byte[]{}, 188) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 115) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {

                // This runs before the state test below, so the state read next is whatever
                // onLoadSuccess leaves.
                info.onLoadSuccess();

                if(info.getState() == AdInfo.STATE_LOADING) {

                  if (ads != null && ads.size() > 0) {

                      Logger2.info(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 140));
                    // Only the first ad of the list is shown, and any others are ignored.
                    showBannerAd(info, ads.get(0));
                  }
                  else{
                    Logger2.error(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 103));
                    info.reportStatus(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 142), "", "");
                  }
                }
                else{
                    // A loaded result that arrives when the AdInfo is not loading is reported and
                    // not shown.
                    info.reportStatus(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 17), "", "");
                }


            }
        });


        // Registration happens right after load starts, before any callback, so destroyAd or
        // clearAllBanners can remove the banner even while it is still loading.
        banners.put(info.getId(), banner);
        bannerLayouts.put(info.getId(), bannerContainer);
    }

    public final void showBannerAd(final AdInfo info, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdShow() {
                info.onShow();
                // re-store every pending entry that belongs to the ad now shown
                for (int i = 0; i < pendingAds.size(); i++) {
                    int pid = pendingAds.keyAt(i);
                    AdInfo pendingInfo = pendingAds.get(pid);
                    if (pendingInfo.getId() == info.getId()) {
                        Logger2.info(TextDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 174) + pid);
                        storeAd(pendingInfo);
                    }
                }
                // pendingAds is emptied whether or not any entry matched.
                pendingAds.clear();
                info.markShown();
            }

            @Override
            public void onAdDismissed() {
                Logger2.info(TextDecoder.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 179));
                // Refreshes the display state after the user closes the banner.
                info.updateDisplay();
            }

            @Override
            public void onAdClicked() {
                Logger2.info(TextDecoder.decode(new byte[]{}, 61), TextDecoder.decode(new byte[]{}, 4));
                info.reportClick();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                Logger2.error(TextDecoder.decode(new byte[]{}, 194), TextDecoder.decode(new byte[]{}, 46));
                // The render failure is reported with its code and message, then the display is
                // updated as on dismissal.
                info.reportStatus(StringDecoder.decode(new byte[]{}, 143), "", "" + code, message);
                info.updateDisplay();
            }
        });
    }
}
