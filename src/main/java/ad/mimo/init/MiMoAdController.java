/*
 * Ad source named "mimo". loadAD and openAD queue their work through whenReady, which starts the
 * network's initialization with AppInfo.getAppId() on first use and runs the queued actions once
 * that succeeds or fails. Each action then checks initState and reports an error itself if init
 * failed; otherwise it routes by ad type, compared ignoring case, to the banner, full-screen,
 * reward, feed, splash or native manager. closeAD and clearTimeOutAd skip the queue and dispatch
 * by type directly.
 */
package ad.mimo.init;

import android.app.Activity;

import com.runtime.AppInfo;

import ad.manager.AdClickListener;
import ad.manager.AdController;
import ad.manager.AdInfo;
import ad.manager.NativeAdManager;
import app.display.cutout.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * MiMo 广告源：首次用到时用游戏下发的 appId 初始化广告网络，再按广告类型把加载、展示、关闭交给各类型的管理器.
 */
public class MiMoAdController extends AdController {

    public static final String TAG = "MiMoAdController";
    /**
     * Returned by getName, the name AdManager uses to hand ads to this source.
     */
    public static final String NAME = "mimo";

    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_FEED = "feed";

    public BannerAdManager bannerAdManager = new BannerAdManager();
    public FeedAdManager feedAdManager = new FeedAdManager();
    public FullScreenAdManager fullScreenAdManager = new FullScreenAdManager();
    public InterstitialAdManager interstitialAdManager = new InterstitialAdManager();
    public RewardVideoAdapter rewardVideoAdapter = new RewardVideoAdapter();

    // 网络初始化：0 未开始，1 进行中，2 成功，3 失败
    public int initState = 0;
    /**
     * The code from onFailed, set only when initState becomes 3; it appears in the error message
     * of every later load or show.
     */
    public int initError;
    /**
     * Actions waiting while init has not started or is still running; runPending runs them in
     * arrival order.
     */
    public List<Runnable> pending = new ArrayList<>();

    @Override
    public boolean init(Activity activity) {
        // Short-circuits: once a manager returns false, the ones after it are not called and init
        // returns false.
        return bannerAdManager.initialize() && interstitialAdManager.initialize() && feedAdManager.updateAdLimit()
                && fullScreenAdManager.isLoggable() && rewardVideoAdapter.isAvailable();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * 网络初始化有结果后执行 action（首次调用时开始初始化）；之前已失败的，也执行 action，由它报错.
     */
    public void whenReady(Runnable action) {
        // Once init has finished, whether it succeeded or failed, the action runs at once on the
        // calling thread. After a failure, init is not started again, because initState is set to
        // 1 only from 0.
        if (initState == 2 || initState == 3) {
            action.run();
            return;
        }
        pending.add(action);
        // A caller arriving during init only queues its action. For example, loadAD then openAD
        // before the callback leaves two queued actions, which run in that order.
        if (initState == 1) {
            return;
        }
        // Set before init is called, so whenReady calls made while init runs only queue and do not
        // start a second init.
        initState = 1;
        MiMoAdInitializer.getInstance().init(AppInfo.getAppId(), new MiMoAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                initState = 2;
                runPending();
            }

            @Override
            public void onFailed(int code) {
                Logger2.e(TAG, "init failed " + code);
                initState = 3;
                initError = code;
                runPending();
            }
        });
    }

    public void runPending() {
        // Copies the list and clears it first, so each action runs once, and an action that calls
        // whenReady again runs immediately because initState is already 2 or 3.
        List<Runnable> actions = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : actions) {
            r.run();
        }
    }

    @Override
    public void loadAD(final AdInfo adInfo) {
        whenReady(new Runnable() {
            @Override
            public void run() {
                // After a failed init, the load is failed with initError in the message (code 5
                // gives "mimo init failed 5"), and nothing is loaded.
                if (initState != 2) {
                    adInfo.setLoadError("", "mimo init failed " + initError);
                    return;
                }
                String type = adInfo.getAdType();
                // Types match ignoring case, so "Banner" is treated as "banner". For banner and
                // splash, notifyReady sets STATUS_LOADED at once without a network request.
                if (TYPE_BANNER.equalsIgnoreCase(type) || TYPE_SPLASH.equalsIgnoreCase(type)) {
                    // 横幅和开屏在展示时加载
                    adInfo.notifyReady();
                } else if (TYPE_INTERSTITIAL.equalsIgnoreCase(type)) {
                    fullScreenAdManager.loadAd(adInfo);
                } else if (TYPE_REWARD.equalsIgnoreCase(type)) {
                    rewardVideoAdapter.loadRewardVideo(adInfo);
                } else if (TYPE_FEED.equalsIgnoreCase(type)) {
                    feedAdManager.onAdRequested(adInfo);
                } else {
                    // Any other type, including a missing one, fails the load with the type in the
                    // message.
                    adInfo.setLoadError("", "unsupported ad type " + type);
                }
            }
        });
    }

    @Override
    public void openAD(final AdInfo adInfo, final AdClickListener listener) {
        whenReady(new Runnable() {
            @Override
            public void run() {
                // Same failure handling as loadAD, but through setError, which also ends in
                // reportError.
                if (initState != 2) {
                    adInfo.setError("", "mimo init failed " + initError);
                    return;
                }
                String type = adInfo.getAdType();
                // Banner, splash, interstitial and reward each go to their own manager with the
                // listener; feed goes to the shared NativeAdManager rather than to feedAdManager.
                if (TYPE_BANNER.equalsIgnoreCase(type)) {
                    bannerAdManager.scheduleLoad(adInfo, listener);
                } else if (TYPE_SPLASH.equalsIgnoreCase(type)) {
                    SplashAdManager.getInstance().load(adInfo, listener);
                } else if (TYPE_INTERSTITIAL.equalsIgnoreCase(type)) {
                    fullScreenAdManager.showAd(adInfo, listener);
                } else if (TYPE_REWARD.equalsIgnoreCase(type)) {
                    rewardVideoAdapter.showAd(adInfo, listener);
                } else if (TYPE_FEED.equalsIgnoreCase(type)) {
                    NativeAdManager.getInstance().dispatchNativeAd(adInfo, listener);
                } else {
                    adInfo.setError("", "unsupported ad type " + type);
                }
            }
        });
    }

    @Override
    public void closeAD(AdInfo adInfo) {
        // Runs without waiting for init; a type that matches nothing does nothing.
        String type = adInfo.getAdType();
        if (TYPE_BANNER.equalsIgnoreCase(type)) {
            bannerAdManager.destroyAd(adInfo);
        } else if (TYPE_SPLASH.equalsIgnoreCase(type)) {
            SplashAdManager.getInstance().release();
        } else if (TYPE_INTERSTITIAL.equalsIgnoreCase(type)) {
            // Interstitials are released in both fullScreenAdManager and interstitialAdManager.
            fullScreenAdManager.release(adInfo);
            interstitialAdManager.destroyInterstitial(adInfo);
        } else if (TYPE_REWARD.equalsIgnoreCase(type)) {
            rewardVideoAdapter.destroyAd(adInfo);
        } else if (TYPE_FEED.equalsIgnoreCase(type)) {
            // For feeds, the native ad is closed by id first, then released in feedAdManager.
            NativeAdManager.getInstance().closeNativeAdById(adInfo.getId());
            feedAdManager.releaseAd(adInfo);
        }
    }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        // Differs from closeAD: splash is not handled here, interstitials use
        // fullScreenAdManager.destroyAd instead of release, and feeds call
        // feedAdManager.onAdDestroyed instead of closing through NativeAdManager.
        String type = adInfo.getAdType();
        if (TYPE_BANNER.equalsIgnoreCase(type)) {
            bannerAdManager.destroyAd(adInfo);
        } else if (TYPE_INTERSTITIAL.equalsIgnoreCase(type)) {
            fullScreenAdManager.destroyAd(adInfo);
            interstitialAdManager.destroyInterstitial(adInfo);
        } else if (TYPE_REWARD.equalsIgnoreCase(type)) {
            rewardVideoAdapter.destroyAd(adInfo);
        } else if (TYPE_FEED.equalsIgnoreCase(type)) {
            feedAdManager.onAdDestroyed(adInfo);
            feedAdManager.releaseAd(adInfo);
        }
    }
}
