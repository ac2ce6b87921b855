/*
 * Loads single feed ads through the mediation SDK's MMAdFeed, keeps each loaded NativeAd in a
 * SparseArray keyed by the AdInfo index, and binds it to views on request. loadFeedAd starts a
 * request whose FeedLoadListener stores the result in feedAds. The view callbacks then reach
 * registerFeedView through the static helpers at the bottom, and it wires SDK click, error, shown
 * and video events back to the AdInfo and NativeAd. activePosition is shared with those callbacks
 * and records the index last registered. destroyAd and releaseAd drop an index's entries, and
 * destroyAd also destroys the SDK ad.
 */
package ad.mimo.init;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import app.core.startup.SdkBridge;
import app.display.cutout.util.DeviceInfo2;
import app.display.cutout.util.IntPair;
import app.display.cutout.util.Logger2;
import app.ui.feedback.ViewUtils;
import ad.support.encoding.strings.decoder.StringDecoder;
import ad.support.encoding.strings.decoder.StringDecoder2;
import ad.core.ads.nativead.NativeAd;
import ad.manager.AdInfo;
import ad.core.ads.manager.AdItem;
import ad.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

public class FeedAdManager {
    /**
     * Keyed by AdInfo index like the two arrays below; releaseAd clears an index from all three.
     */
    public SparseArray<Integer> viewIds = new SparseArray<>();
    public SparseArray<NativeAd> feedAds = new SparseArray<>();
    public SparseArray<FrameLayout> adContainers = new SparseArray<>();

    /**
     * The view callbacks register only when an ad's index differs from this value, so starting at
     * -2 lets the first callback for any index other than -2 register.
     */
    public int activePosition = -2;
    /**
     * Set by updateAdLimit to the smaller of the two screen size values.
     */
    public int adLimit;

    /**
     * A null AdInfo, or no stored ad for its index, does nothing. Otherwise the SDK ad is
     * destroyed, if present, and the entry is then removed so the index no longer resolves to it.
     */
    public void destroyAd(AdInfo adInfo) {
        Logger2.error(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 145));
        if (adInfo != null) {
            NativeAd nativeAd = this.feedAds.get(adInfo.getIndex());
            if (nativeAd != null) {
                // The cast expects getAd to return the MMFeedAd bound in
                // FeedLoadListener.onFeedAdLoaded; any other object throws ClassCastException.
                MMFeedAd feedAd = (MMFeedAd) nativeAd.getAd();
                if (feedAd != null) {
                    feedAd.destroy();
                }
                this.feedAds.remove(adInfo.getIndex());
            }
        }
    }

    /**
     * The arguments are ignored, and the method returns true on every path that completes.
     */
    public boolean updateAdLimit(String... args) {
        IntPair size = DeviceInfo2.getScreenSize(SdkBridge.instance().getApplication());
        this.adLimit = size.getFirst();
        int second = size.getSecond();
        // Keeps the smaller of the two values; for a pair of 1080 and 2340, adLimit becomes 1080.
        if (this.adLimit > second) {
            this.adLimit = second;
        }
        int limit = this.adLimit;
        if (limit > second) {
            int scaled = second * 9 / 10;
        } else {
            int scaled = limit * 9 / 10;
        }
        return true;
    }

    /**
     * Requests exactly one ad for the AdInfo's slot. Without a current Activity the request is
     * reported as an error through the AdInfo and nothing is loaded. The result arrives later in
     * FeedLoadListener.
     */
    public void loadFeedAd(AdInfo adInfo) {
        Activity activity = SdkBridge.instance().getActivity();
        if (activity == null) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 140));
            adInfo.reportError(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 207), "", "");
            return;
        }
        MMAdFeed adFeed = new MMAdFeed(activity, adInfo.getSlotId());
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        adFeed.load(adConfig, new FeedLoadListener(this, adInfo, activity));
    }

    /**
     * Passes viewGroup to the SDK twice and as the only entry of the click list, with
     * creativeViews and the layout params alongside. It then maps SDK events: clicks and
     * impressions go to the AdInfo, errors are reported and dispatched, and video events are
     * forwarded to the NativeAd's video listener.
     */
    public final void registerFeedView(Activity activity, final AdInfo adInfo, NativeAd nativeAd, ViewGroup viewGroup, List<View> creativeViews, FrameLayout.LayoutParams layoutParams) {
        Logger2.info(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 205));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(viewGroup);
        MMFeedAd feedAd = (MMFeedAd) nativeAd.getAd();
        // Captured by the anonymous video listener below.
        final NativeAd boundAd = nativeAd;
        feedAd.registerView(activity, viewGroup, viewGroup, clickViews, creativeViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd ad) {
                adInfo.notifyClick();
            }

            @Override
            public void onAdError(MMFeedAd ad, MMAdError adError) {
                String message = StringDecoder.decode(new byte[]{}, 231)
                        + adError.errorCode + StringDecoder.decode(new byte[]{}, 99)
                        + adError.externalErrorCode + StringDecoder.decode(new byte[]{}, 177) + adError.errorMessage;
                Logger2.error(StringDecoder2.decode(new byte[]{}, 49), message);
                // Reports the SDK error code, together with the external code and message, and
                // then dispatches the AdInfo's event name through AdManager.
                adInfo.reportError(StringDecoder2.decode(new byte[]{}, 125), "", String.valueOf(adError.errorCode), StringDecoder.decode(new byte[]{}, 154) + adError.externalErrorCode + StringDecoder.decode(new byte[]{}, 50) + adError.errorMessage);
                AdManager.getAdManager().dispatchAdEvent(adInfo.getEventName());
            }

            @Override
            public void onAdShown(MMFeedAd ad) {
                adInfo.notifyShown();
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            // Progress updates are not forwarded.
            @Override
            public void onProgressUpdate(long current, long total) {
            }

            @Override
            public void onVideoCompleted() {
                // Each video callback reads the listener at event time, so a listener set after
                // registration still gets later events, and a null listener simply drops the
                // event.
                if (boundAd.getVideoListener() != null) {
                    boundAd.getVideoListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(MMAdError adError) {
                if (boundAd.getVideoListener() != null) {
                    boundAd.getVideoListener().onVideoAdError(adError.errorCode, StringDecoder2.decode(new byte[]{}, 156) + adError.errorMessage);
                }
            }

            @Override
            public void onVideoLoaded(int duration) {
                if (boundAd.getVideoListener() != null) {
                    boundAd.getVideoListener().onVideoLoad();
                }
            }

            @Override
            public void onVideoPause() {
                if (boundAd.getVideoListener() != null) {
                    boundAd.getVideoListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (boundAd.getVideoListener() != null) {
                    boundAd.getVideoListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoStart() {
                if (boundAd.getVideoListener() != null) {
                    boundAd.getVideoListener().onVideoAdStartPlay();
                }
            }
        });
    }

    /**
     * Intentionally empty: binding needs no work here, because registration happens through the
     * view callbacks.
     */
    public void onAdBound(AdInfo adInfo, AdItem adItem) {
    }

    public void onAdDestroyed(AdInfo adInfo) {
        destroyAd(adInfo);
    }

    public void onAdRequested(AdInfo adInfo) {
        loadFeedAd(adInfo);
    }

    /**
     * Loads the ad only when its type is one of four known strings; every other type is ignored.
     */
    public void dispatchLoad(AdInfo adInfo) {
        String type = adInfo.getAdType();
        // 65535 is the largest char value and serves as the no-match marker that falls through to
        // the default branch.
        char c = 65535;
        // The hash only narrows the candidates, and equals confirms the match. A type whose hash
        // matches a case but whose text differs keeps the marker.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringDecoder.decode(new byte[]{}, 100))) {
                    c = 0;
                    break;
                }
                break;
            case -1733298371:
                if (type.equals(StringDecoder.decode(new byte[]{}, 176))) {
                    c = 1;
                    break;
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 233))) {
                    c = 2;
                    break;
                }
                break;
            case 108417:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 86))) {
                    c = 3;
                    break;
                }
                break;
        }
        // All four recognised types load the same way.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
                loadFeedAd(adInfo);
                return;
            default:
                return;
        }
    }

    /**
     * Unlike destroyAd, this does not call destroy on the SDK ad. It only forgets the index's
     * entries and detaches its container. Any exception, including one caused by a null AdInfo, is
     * swallowed.
     */
    public void releaseAd(AdInfo adInfo) {
        try {
            int position = adInfo.getIndex();
            this.viewIds.remove(position);
            this.feedAds.remove(position);
            FrameLayout frameLayout = this.adContainers.get(position);
            // A container with no parent is left in adContainers; only an attached container is
            // detached and forgotten.
            if (frameLayout != null && frameLayout.getParent() != null) {
                ViewUtils.removeFromParent(frameLayout);
                this.adContainers.remove(position);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Static accessors that the listener classes in this package use to reach the manager's
     * members.
     */
    public static void callRegisterFeedView(FeedAdManager manager, Activity activity, AdInfo adInfo, NativeAd nativeAd, ViewGroup viewGroup, List creativeViews, FrameLayout.LayoutParams layoutParams) {
        manager.registerFeedView(activity, adInfo, nativeAd, viewGroup, creativeViews, layoutParams);
    }

    /**
     * Returns the position it has just stored.
     */
    public static int setActivePosition(FeedAdManager manager, int position) {
        manager.activePosition = position;
        return position;
    }

    public static SparseArray getFeedAds(FeedAdManager manager) {
        return manager.feedAds;
    }

    public static int getActivePosition(FeedAdManager manager) {
        return manager.activePosition;
    }
}
