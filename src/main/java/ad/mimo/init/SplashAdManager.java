/*
 * Loads and shows a full-screen splash ad through the mediation SDK's MMAdSplash, using one shared
 * instance. load and reload store the AdInfo callback and call loadAd. loadAd picks an activity
 * and builds a FrameLayout container, which it either hands to the listener or attaches to the ad
 * container with an optional remote splash view, then starts the SDK load. SDK callbacks forward
 * show, click, close and error to the stored AdInfo, or report events by placement id when none is
 * stored. A missing activity, a skip, a dismissal or an error all end in release.
 */
package ad.mimo.init;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.core.startup.SdkBridge;
import app.config.view.RemoteConfig;
import app.display.cutout.util.Logger2;
import app.ui.feedback.ViewUtils;
import ad.res.strings.codec.impl.StringDecoder;
import ad.res.strings.codec.impl.TextDecoder;
import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import ad.manager.AdManager;
import ad.manager.PluginManager;

/**
 * 开屏广告管理器<br>
 * 处理开屏广告加载及相关回调
 */
public class SplashAdManager {

    public String TAG = StringDecoder.decode(new byte[]{}, 107);
    public FrameLayout container;

    /**
     * Set by load and reload; when null, show, click and failure events are reported through
     * AdInfo.reportEvent keyed by placementId instead.
     */
    public AdInfo callback;
    public String placementId;

    public View splashView;

    public static SplashAdManager sInstance;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so callback,
     * container and placementId are shared by all loads.
     */
    public static SplashAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new SplashAdManager();
        }
        return sInstance;
    }

    public void load(AdInfo info, AdClickListener listener) {
        this.callback = info;
        loadAd(info.getPlacementId(), listener);
    }

    /**
     * Passes no listener, so loadAd takes the activity from SdkBridge and attaches the container
     * to the ad container itself.
     */
    public void reload(AdInfo info) {
        this.callback = info;
        loadAd(info.getPlacementId(), null);
    }

    public final void loadAd(String pid, AdClickListener listener) {
        placementId = pid;
        Activity activity;
        // The listener's activity takes precedence; without a listener, the current activity from
        // SdkBridge is used.
        if (listener != null) {
            activity = listener.getActivity();
        } else {
            activity = SdkBridge.instance().getActivity();
        }
        // MMAdSplash needs an activity, so without one the failure is reported and release runs
        // before returning.
        if (activity == null) {
            if (callback != null) {
                callback.notifyError(TextDecoder.decode(new byte[]{}, 9), TextDecoder.decode(new byte[]{}, 204), "", "");
            } else {
                AdInfo.reportEvent(TextDecoder.decode(new byte[]{}, 182), AdInfo.EventType.LOAD_FAIL, placementId);
            }
            release();
            return;
        }

        String logInfo = TAG + StringDecoder.decode(new byte[]{}, 132) + placementId;
        Logger2.d(TextDecoder.decode(new byte[]{}, 123), logInfo);
        final MMAdSplash mmAdSplash = new MMAdSplash(activity, placementId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080x1920 portrait image, deeplink support and a 6000 ms splash timeout.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);
        container = new FrameLayout(activity);

        try {
            // With a listener, the caller receives the empty container to place itself; otherwise
            // the container is filled with the remote splash view and added to the ad container,
            // where -1 means MATCH_PARENT.
            if (listener != null) {
                listener.onViewClick(container, TextDecoder.decode(new byte[]{}, 1));
            } else {
                splashView = RemoteConfig.getInstance().createSplashView(SdkBridge.instance().getTopActivity(), false);
                if (splashView != null) {
                    container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                }
                AdManager.getAdManager().getAdContainer(StringDecoder.decode(new byte[]{}, 42)).addView(container, new ViewGroup.LayoutParams(-1, -1));
            }
            adConfig.setSplashContainer(container);
            adConfig.sloganColor = Color.WHITE;

        } catch (Throwable t) {
            t.printStackTrace();
        }
        String str = TAG + StringDecoder.decode(new byte[]{}, 101);
        Logger2.i(StringDecoder.decode(new byte[]{}, 30), str);
        // The SDK calls back on this listener; skip, dismissal and error each end the ad through
        // release.
        mmAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            public void onAdShow() {
                String str = TAG + TextDecoder.decode(new byte[]{}, 116);
                Logger2.i(StringDecoder.decode(new byte[]{}, 119), str);
                if (callback != null) {
                    callback.onShow();
                    callback.onShowExtra();
                } else {
                    AdInfo.reportEvent(StringDecoder.decode(new byte[]{}, 170), AdInfo.EventType.SHOW, placementId);
                    AdInfo.reportEvent(TextDecoder.decode(new byte[]{}, 64), AdInfo.EventType.SHOW_EXTRA, placementId);
                }
            }

            // A skip is treated like a dismissal: the callback is closed and resources are
            // released.
            public void onAdSkip() {
                String str = TAG + TextDecoder.decode(new byte[]{}, 33);
                Logger2.i(TextDecoder.decode(new byte[]{}, 21), str);
                if (callback != null) {
                    callback.onClose();
                }
                release();
            }

            public void onAdClicked() {
                String str = TAG + TextDecoder.decode(new byte[]{}, 24);
                Logger2.i(TextDecoder.decode(new byte[]{}, 66), str);
                if (callback != null) {
                    callback.onClick();
                } else {
                    AdInfo.reportEvent(StringDecoder.decode(new byte[]{}, 142), AdInfo.EventType.CLICK, placementId);
                }
            }

            public void onAdDismissed() {
                String str = TAG + StringDecoder.decode(new byte[]{}, 172);
                Logger2.i(StringDecoder.decode(new byte[]{}, 224), str);
                if (callback != null) {
                    callback.onClose();
                }
                release();
            }

            // The error code goes in as the third argument, and the external code and message are
            // joined into the fourth.
            public void onError(MMAdError adError) {
                String str = TAG + StringDecoder.decode(new byte[]{}, 197) + adError.errorCode + StringDecoder.decode(new byte[]{}, 55) + adError.externalErrorCode + StringDecoder.decode(new byte[]{}, 118)
                        + adError.errorMessage;
                Logger2.i(TextDecoder.decode(new byte[]{}, 185), str);
                if (callback != null) {
                    callback.notifyError(TextDecoder.decode(new byte[]{}, 124), "",
                            String.valueOf(adError.errorCode), StringDecoder.decode(new byte[]{}, 242) + adError.externalErrorCode + TextDecoder.decode(new byte[]{}, 82) + adError.errorMessage);
                } else {
                    AdInfo.reportEvent(StringDecoder.decode(new byte[]{}, 46), AdInfo.EventType.LOAD_FAIL, placementId);
                }
                release();
            }
        });
    }

    public void onLoad(AdInfo info) {
    }

    /**
     * 释放开屏广告所有资源
     * <p>
     * 移除广告并清理UI组件
     * </p>
     */
    public final void release() {
        // With a stored callback, the ad is removed from PluginManager by its id and the callback
        // is destroyed; otherwise a CLOSE event is reported for the placement.
        if (callback != null) {
            PluginManager.getInstance().removeAd(callback.getAdId());
            callback.destroy();
        } else {
            AdInfo.reportEvent(StringDecoder.decode(new byte[]{}, 97), AdInfo.EventType.CLOSE, placementId);
        }
        // Removes the ad and splash views from the container so nothing stays on screen after the
        // ad ends.
        ViewUtils.clearChildren(container);
    }
}
