/*
 * Adapts a Xiaomi mediation rewarded-video ad to the app's AdInfo callbacks. loadRewardVideo
 * builds an MMAdConfig, loads asynchronously and caches the loaded ad under the AdInfo's ad id;
 * showAd later takes that cached ad, attaches interaction callbacks and shows it on the top
 * activity. Closing the ad leads to finishAd, which reports success or failure from the shared
 * rewarded flag and removes the cache entry. Loading must therefore come before showing for the
 * same ad id, or showAd reports an error.
 */
package ad.mimo.init;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.core.startup.SdkBridge;
import app.config.view.RemoteConfig;
import app.display.cutout.util.Logger2;
import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.StringDecoder2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoAdapter {
    /**
     * Prefix put in front of every log message this adapter writes.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 169);
    /**
     * One flag for the whole adapter, not per ad: showAd clears it, the reward or completion
     * callback sets it, and finishAd reads it.
     */
    public boolean rewarded;
    /**
     * Loaded ads keyed by AdInfo ad id; destroyAd leaves the key mapped to null, while finishAd
     * removes the entry entirely.
     */
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();

    /**
     * Ignores its arguments and returns true in every case.
     */
    public boolean isAvailable(String... strings) {
        return true;
    }

    public void loadRewardVideo(final AdInfo adInfo) {
        Activity activity  = SdkBridge.instance().getActivity();
        // Without a current activity nothing is requested; the failure goes through
        // AdInfo.reportError and the method returns.
        if (activity == null) {
            String message = tag + StringDecoder2.decode(new byte[]{}, 12);
            Logger2.logError(StringDecoder.decode(new byte[]{}, 130), message);
            adInfo.reportError(StringDecoder.decode(new byte[]{}, 134),
                    StringDecoder2.decode(new byte[]{}, 215), "", "");
            return;
        }
        // The loader gets the application context, while the activity itself is handed to the
        // config further down.
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), adInfo.getCodeId());
        String message = tag + StringDecoder.decode(new byte[]{}, 167);
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 204), message);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.rewardCount = 5;
        adConfig.rewardName = StringDecoder.decode(new byte[]{}, 115);
        adConfig.userId = StringDecoder2.decode(new byte[]{}, 19);
        // A remote scroll speed of exactly 0 selects landscape, with image and view both 1920 wide
        // by 1080 high; any other value, negatives included, selects portrait at 1080 by 1920.
        if (RemoteConfig.getInstance().getScrollSpeed() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewHeight = 1080;
            adConfig.viewWidth = 1920;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.viewWidth = 1080;
        }
        adConfig.setRewardVideoActivity(activity);

        // The listener runs after load returns, so the cache entry and AdInfo notifications appear
        // asynchronously.
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                String message = tag + StringDecoder2.decode(new byte[]{}, 14);
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 79), message);
                // A second successful load for the same ad id overwrites the earlier entry without
                // destroying that ad.
                adCache.put(adInfo.getAdId(), rewardVideoAd);
                // Loaded is signalled before ready, and both only after the ad is cached, so a
                // show triggered by either finds it.
                adInfo.notifyLoaded();
                adInfo.notifyReady();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String message = tag + StringDecoder.decode(new byte[]{}, 106) + error.errorCode + StringDecoder2.decode(new byte[]{}, 177) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 127) + error.errorMessage;
                Logger2.logError(StringDecoder.decode(new byte[]{}, 144), message);
                // The SDK error code goes in as a string, and the external code and message are
                // joined into the last argument.
                adInfo.reportLoadError(StringDecoder.decode(new byte[]{}, 157), "", error.errorCode + "",
                        StringDecoder2.decode(new byte[]{}, 72) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 6) + error.errorMessage);
            }
        });
    }

    public void destroyAd(AdInfo adInfo) {
        try {
            // Any exception from the lookup or from the SDK destroy call is swallowed, so callers
            // get no failure signal.
            int key = adInfo.getAdId();
            MMRewardVideoAd ad = adCache.get(key);
            if (ad != null) {
                adCache.put(key, null);
                ad.destroy();
            }
        } catch (Exception ignore) {

        }
    }

    public void showAd(final AdInfo adInfo, AdClickListener listener) {
        MMRewardVideoAd ad = adCache.get(adInfo.getAdId());

        // Showing uses the top activity, which can differ from the activity used for loading.
        Activity activity = SdkBridge.instance().getTopActivity();
        if (activity == null) {
            String message = tag + StringDecoder2.decode(new byte[]{}, 111);
            Logger2.logError(StringDecoder.decode(new byte[]{}, 199), message);
            adInfo.reportError(StringDecoder2.decode(new byte[]{}, 99),
                    StringDecoder.decode(new byte[]{}, 128), "", "");
            return;
        }
        if (ad != null) {
            // Cleared before the listener is attached so a reward from an earlier show cannot
            // count toward this one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    String message = tag + StringDecoder2.decode(new byte[]{}, 171);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 56), message);
                    adInfo.notifyShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 211);
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 112), message);
                    adInfo.notifyClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 65);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 253), message);
                    // Closing is the only path here into finishAd, so reward reporting and cache
                    // removal wait until the user dismisses the ad.
                    finishAd(adInfo);
                }

                @Override
                public void onAdError(MMRewardVideoAd p0, MMAdError error) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 171) + error.errorCode
                            + StringDecoder2.decode(new byte[]{}, 84) + error.externalErrorCode
                            + StringDecoder2.decode(new byte[]{}, 131) + error.errorMessage;
                    Logger2.logError(StringDecoder2.decode(new byte[]{}, 25), message);
                    // Playback errors are reported but do not call finishAd; the cache entry stays
                    // until a close or destroyAd.
                    adInfo.reportError(StringDecoder.decode(new byte[]{}, 203), "", error.errorCode + "",
                            StringDecoder2.decode(new byte[]{}, 236) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 186) + error.errorMessage);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 253);
                    // Skipping only logs; the flag keeps whatever reward or completion already
                    // set.
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 185), message);
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    String message = tag + StringDecoder2.decode(new byte[]{}, 231);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 187), message);
                    // Either this reward callback or video completion is enough to mark the show
                    // as rewarded.
                    rewarded = true;
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 64);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 175), message);
                    rewarded = true;
                }
            });

            // Called only after the listener is set, so no early shown or clicked event is missed.
            ad.showAd(activity);
        } else {
            String message = tag + StringDecoder2.decode(new byte[]{}, 127);
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 148), message);
            // Reached when showAd runs before a successful load or after finishAd or destroyAd has
            // cleared the entry.
            adInfo.reportError(StringDecoder.decode(new byte[]{}, 178),
                    StringDecoder.decode(new byte[]{}, 252), "", "");
        }
    }

    // Reports the reward result and drops the finished ad from the cache.
    public void finishAd(AdInfo adInfo) {
        // A null AdInfo makes the whole method a no-op, including cache cleanup.
        if (adInfo != null) {
            // For example, a user who closes after the reward callback gets notifySuccess; closing
            // before any reward or completion callback gets reportError instead.
            if (rewarded) {
                adInfo.notifySuccess();
            } else {
                adInfo.reportError(StringDecoder.decode(new byte[]{}, 200),
                        StringDecoder2.decode(new byte[]{}, 253), "", "");
            }

            String message = tag + StringDecoder2.decode(new byte[]{}, 62) + rewarded;
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 116), message);
            // The finished notification goes out before the cache entry is removed.
            adInfo.onFinished();
            if (adCache != null && adCache.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adCache.entrySet().iterator();
                // Removal goes through the iterator, since removing from the map directly while
                // walking its entry set would throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    int key = entry.getKey();
                    if (key == adInfo.getAdId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
