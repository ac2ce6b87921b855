/*
 * Loads, caches, shows and tears down full-screen interstitial ads from the Xiaomi mediation SDK
 * on behalf of plugin AdInfo objects. loadAd builds a config sized by an orientation value from
 * RemoteConfig, and on success stores the SDK ad in adsById under the AdInfo id. showAd looks the
 * ad up there, attaches an interaction listener and shows it on the main handler half a second
 * later. The close, render-failure, destroyAd and release paths each remove the entry and destroy
 * the SDK ad, and SDK callbacks are reported back through the AdInfo notify methods.
 */
package ad.mimo.init;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.platform.util.common.Logger;
import ad.manager.AdInfo;
import ad.core.model.entity.AdShowContext;
import ad.manager.PluginManager;
import app.core.startup.SdkBridge;
import app.config.view.RemoteConfig;
import app.display.cutout.util.MainHandler;
import ad.base.utils.text.codec.StringDecoder;
import ad.base.utils.text.codec.TextDecoder;

public class FullScreenAdManager {

    /**
     * Reset to false before each show and set true in onAdShown, so onAdClosed reports a dismissal
     * only for an ad that actually appeared; one flag serves every ad this manager shows.
     */
    public boolean shown;

    /**
     * Keyed by AdInfo.getId() and filled only by the load-success callback; a later load for the
     * same id replaces the stored ad through put.
     */
    public SparseArray<MMFullScreenInterstitialAd> adsById = new SparseArray<MMFullScreenInterstitialAd>();

    /**
     * Returns true whatever tags are passed.
     */
    public boolean isLoggable(String... tags) {
        return true;
    }

    public void loadAd(final AdInfo adInfo) {
        Logger.i(TextDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 203) + adInfo.getId());

        Activity activity = SdkBridge.instance().getActivity();
        // Without a current activity the SDK is never called and the failure goes straight to the
        // AdInfo.
        if (activity == null) {
            Logger.w(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 176));
            adInfo.notifyError(StringDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 199), "", "");
            return;
        }

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // orientation 0 means landscape
        if (RemoteConfig.getInstance().getScrollSpeed() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            // Landscape uses 1920 wide by 1080 high for both image and view; the else branch swaps
            // the two numbers for portrait.
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        MMAdFullScreenInterstitial ad = new MMAdFullScreenInterstitial(SdkBridge.instance().getApplication(), adInfo.getPlacementId());
        // onCreate is called on the new loader before load, with the application context rather
        // than the activity.
        ad.onCreate();
        ad.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Logger.w(StringDecoder.decode(new byte[]{}, 141), TextDecoder.decode(new byte[]{}, 151) + mmAdError.errorCode + TextDecoder.decode(new byte[]{}, 239) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 215) + mmAdError.errorMessage);
                // The numeric error code becomes the third string argument, while the external
                // code and message are joined into the fourth.
                adInfo.notifyLoadError(TextDecoder.decode(new byte[]{}, 17), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 148) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 48) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.i(TextDecoder.decode(new byte[]{}, 154), TextDecoder.decode(new byte[]{}, 163) + adInfo.getId());
                // The ad is stored before the notifications so that a listener reacting to
                // notifyReady by calling showAd finds it in adsById.
                adsById.put(adInfo.getId(), mmFullScreenInterstitialAd);

                adInfo.notifyLoaded();
                adInfo.notifyReady();
            }
        });
    }

    public void destroyAd(AdInfo adInfo) {
        try {
            int id = adInfo.getId();
            MMFullScreenInterstitialAd fullScreenInterstitialAd = adsById.get(id);
            adsById.remove(id);
            // When nothing is stored for the id, get returns null and the NullPointerException
            // from onDestroy is caught and ignored, so the call does nothing.
            fullScreenInterstitialAd.onDestroy();
        } catch (Exception e) {

        }

    }

    public void release(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // Closure is reported even when no ad is stored for this id.
        adInfo.notifyClosed();
        MMFullScreenInterstitialAd ad = adsById.get(adInfo.getId());
        adsById.remove(adInfo.getId());
        if (ad != null) {
            ad.onDestroy();
        }
        // The AdInfo is dropped from PluginManager by its key, not by the numeric id used in
        // adsById.
        PluginManager.getInstance().removeAd(adInfo.getKey());
    }

    public void showAd(final AdInfo adInfo, final AdShowContext adManagerAction) {
        Logger.i(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 47) + adInfo.getId());
        // The lookup happens before the activity check, but the stored ad is left untouched when
        // that check fails.
        final MMFullScreenInterstitialAd ad = adsById.get(adInfo.getId());

        if (adManagerAction.getActivity() == null) {
            Logger.i(StringDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 21));
            adInfo.notifyError(StringDecoder.decode(new byte[]{}, 137), TextDecoder.decode(new byte[]{}, 93), "", "");
            return;
        }

        if (ad != null && adManagerAction.getActivity() != null) {
            // Cleared here so a close without a prior onAdShown does not count as a dismissal.
            shown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.i(StringDecoder.decode(new byte[]{}, 254), TextDecoder.decode(new byte[]{}, 189) + adInfo.getId());
                    shown = true;
                    adInfo.notifyShown();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorString) {
                    Logger.i(StringDecoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 136) + errorCode + TextDecoder.decode(new byte[]{}, 39) + errorString);
                    // A render failure reports only an error, with no closed or dismissed
                    // notification, then discards the ad.
                    adInfo.notifyError(StringDecoder.decode(new byte[]{}, 19), "", errorCode + "", errorString);

                    adsById.remove(adInfo.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd ad) {
                    Logger.i(TextDecoder.decode(new byte[]{}, 212), TextDecoder.decode(new byte[]{}, 176));
                    if (shown) {
                        adInfo.notifyDismissed();
                    }
                    adInfo.notifyClosed();
                    adsById.remove(adInfo.getId());
                    // Here ad is the callback parameter, which shadows the outer final ad.
                    ad.onDestroy();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    Logger.i(TextDecoder.decode(new byte[]{}, 190), TextDecoder.decode(new byte[]{}, 221));
                    adInfo.notifyClicked();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    // Skip and completion are only logged; no AdInfo notification follows.
                    Logger.i(TextDecoder.decode(new byte[]{}, 126), TextDecoder.decode(new byte[]{}, 96));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    Logger.i(TextDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 97));
                }
            });
            // use handler to show ad
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity is read again when the runnable fires 500 ms later, and the
                    // listener above is already attached by then.
                    ad.showAd(adManagerAction.getActivity());
                }
            }, 500);
        } else {
            // Reached when no loaded ad is stored for this id, for example before loading finishes
            // or after it was closed.
            Logger.i(TextDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 56));
            adInfo.notifyError(StringDecoder.decode(new byte[]{}, 252), TextDecoder.decode(new byte[]{}, 249), "", "");
        }
    }
}
