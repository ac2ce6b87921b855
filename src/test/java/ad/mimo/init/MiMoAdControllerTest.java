/*
 * Runs the mimo ad source against a GameActivity under Robolectric. startGame builds the activity
 * and gives SdkBridge the ad params. Each test adds ads as JSON through add, shows them with
 * gameScreen, finds their views in the window by leading text, and taps the body or its mark.
 * Delayed steps are reached by advancing the main looper through idle. endProcess clears the
 * names, resets the process and nulls three static instances.
 */
package ad.mimo.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.GameActivity;
import com.talmetec.Analytics;
import com.nativesdk.NativeBridge;
import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.core.ads.nativead.NativeAd;
import ad.manager.AdClickListener;
import ad.manager.AdInfo;
import ad.manager.AdManager;
import ad.manager.AdSlot;
import ad.manager.ApiBridge;
import app.config.view.RemoteConfig;
import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;
import app.registry.SingletonBase;

@RunWith(RobolectricTestRunner.class)
public class MiMoAdControllerTest {

    /**
     * Replaced in startGame before each test; gameScreen reads it when called, so it always gives
     * the current test's activity.
     */
    private GameActivity game;
    private AdManager manager;

    // the game shows its ads with a listener that puts the ad's views on its screen
    // (AdManager's own layers on the game screen are lost with a system service name)
    private final AdClickListener gameScreen = new AdClickListener() {
        @Override
        public Activity getActivity() {
            return game;
        }

        @Override
        public void onViewClick(View view, String name) {
            // -1 for both sizes is MATCH_PARENT, so the ad view fills the whole content area.
            game.addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        }
    };

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        manager = AdManager.getAdManager();
        // the game hands over its ad params, the network's app id first
        SdkBridge.getInstance().setAdParams("2882303761517", "", "", "", "", 0);
    }

    @After
    public void endProcess() {
        // The static instances are nulled so no initializer, native manager or splash manager from
        // this test is still held by those fields in the next.
        AdManager.adClassNames.clear();
        LifecycleBridgeTest.resetProcess();
        ad.manager.NativeAdManager.instance = null;
        MiMoAdInitializer.instance = null;
        SplashAdManager.sInstance = null;
    }

    private AdInfo add(int id, String type, String placementId) {
        // Values go into the JSON unescaped, so they must hold no quotes; add(1, "banner",
        // "banner-slot") yields
        // {"id":"1","source":"mimo","type":"banner","placementId":"banner-slot"}.
        manager.addAdInfo("{\"id\":\"" + id + "\",\"source\":\"mimo\",\"type\":\"" + type + "\",\"placementId\":\"" + placementId + "\"}");
        idle(0);
        return manager.getAdInfo(id);
    }

    private void show(AdInfo adInfo) {
        // Fails the test at once if showAd refuses the ad, then runs what the show queued.
        assertTrue(manager.showAd(adInfo, gameScreen));
        idle(0);
    }

    private static void idle(long millis) {
        // Tests pass 0 right after an action, and a longer span such as 500 or
        // AdStandIn.VIDEO_MILLIS where the ad waits before its next step.
        LifecycleBridgeTest.idleMainLooper(Duration.ofMillis(millis));
    }

    private TextView onScreen(String text) {
        // Searching from the decor view also covers views added with addContentView.
        return find(game.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // A match needs the text prefix and a shown view. onScreen("Banner ad") matches "Banner ad
        // banner-slot", and the match is case-sensitive. A view that is hidden or has left the
        // window does not count, which the null checks after each close rely on.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, returning the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // a tap on the close or skip mark beside the ad's body, dispatched on the main looper as a device does
    private static void close(TextView adBody) {
        // Assumes the body's parent holds the mark as its second child; with fewer children
        // getChildAt gives null and post would throw.
        final View mark = ((ViewGroup) adBody.getParent()).getChildAt(1);
        mark.post(new Runnable() {
            @Override
            public void run() {
                mark.performClick();
            }
        });
        // Runs the posted click so its effects are in place for the asserts that follow.
        idle(0);
    }

    @Test
    public void networkStartsWithTheGamesAppIdAndABannerShowsOnTheGameScreen() {
        AdInfo banner = add(1, "banner", "banner-slot");
        // Adding the first mimo ad started the network, so no explicit init call appears in this
        // test.
        assertTrue(MiMoAdInitializer.getInstance().isInitialized());
        assertEquals(AdInfo.STATUS_LOADED, banner.getStatus());

        show(banner);
        TextView ad = onScreen("Banner ad banner-slot");
        assertNotNull(ad);
        assertEquals(AdInfo.STATUS_SHOWN, banner.getStatus());
        // A tap on the ad's own text counts as a click on the ad.
        ad.performClick();
        assertEquals(AdInfo.STATUS_CLICKED, banner.getStatus());
        close(ad);
        assertNull(onScreen("Banner ad"));
    }

    @Test
    public void networkInitFailureIsReportedToTheAdNotTakenForSuccess() {
        // Clearing the native state before the first ad makes the network start fail.
        NativeBridge.resetNative();
        AdInfo reward = add(2, "reward", "reward-slot");
        assertFalse(MiMoAdInitializer.getInstance().isInitialized());
        // The failed start reaches the ad as STATUS_ERROR instead of a load.
        assertEquals(AdInfo.STATUS_ERROR, reward.getStatus());
        assertEquals(3, ((MiMoAdController) manager.findAdSource("mimo")).initState);
    }

    @Test
    public void initRetriedAfterAFailureAnswersTheRetry() {
        final List<String> answers = new ArrayList<>();
        MiMoAdInitializer.InitCallback callback = new MiMoAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onFailed(int code) {
                answers.add("failed");
            }
        };
        // The empty app id makes this first attempt fail; the second, with the id startGame used,
        // succeeds on the same initializer.
        MiMoAdInitializer.getInstance().init("", callback);
        idle(0);
        MiMoAdInitializer.getInstance().init("2882303761517", callback);
        idle(0);
        assertEquals(List.of("failed", "success"), answers);
        assertTrue(MiMoAdInitializer.getInstance().isInitialized());
    }

    @Test
    public void interstitialLoadsShowsTakesTheTapAndCloses() {
        AdInfo unplaced = add(3, "interstitial", "");
        assertEquals(AdInfo.STATUS_ERROR, unplaced.getStatus());
        // An empty placement id is refused, and the error code shows in the message, turned to
        // text by the string concatenation.
        assertTrue(unplaced.errorMessage.contains("" + MMAdError.ERROR_INVALID_SLOT));

        AdInfo interstitial = add(4, "interstitial", "inter-slot");
        assertEquals(AdInfo.STATUS_LOADED, interstitial.getStatus());
        show(interstitial);
        // The interstitial's text is looked for only after 500 ms more of main-looper time.
        idle(500);
        TextView ad = onScreen("Interstitial ad inter-slot");
        assertEquals(AdInfo.STATUS_SHOWN, interstitial.getStatus());
        ad.performClick();
        assertEquals(AdInfo.STATUS_CLICKED, interstitial.getStatus());
        close(ad);
        assertEquals(AdInfo.STATUS_CLOSED, interstitial.getStatus());
        assertNull(onScreen("Interstitial ad"));
    }

    // the engine's unit: a slot takes the loaded request of its unit and shows it; it polls as shown, and its
    // listener hears onShow once, only when the network shows it
    @Test
    public void interstitialShownThroughAnAdSlotIsShownOnceWhenTheNetworkShowsIt() {
        List<String> calls = new ArrayList<>();
        AdSlot slot = AdSlot.create("unit-1");
        // The ternary only lets the add run as an expression; the handler returns null either way.
        slot.setListener((AdSlot.AdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdSlot.AdListener.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        manager.load(ApiBridge.getInstance().createRequest("{\"id\":\"8\",\"source\":\"mimo\",\"type\":\"interstitial\","
                + "\"placementId\":\"inter-slot\",\"originalKey\":\"unit-1\"}"), gameScreen);
        idle(0);
        assertEquals(List.of("onLoaded", "onFinished"), calls);

        slot.show("level-end", gameScreen);
        // Read before any idle: straight after show, Analytics.getEventCount(8) already equals
        // STATUS_SHOWING.
        assertEquals(AdInfo.STATUS_SHOWING, Analytics.getEventCount(8));
        idle(500);
        // reportLoad is the engine's poll; after the 500 ms it reports STATUS_SHOWN.
        slot.reportLoad();
        assertEquals(AdInfo.STATUS_SHOWN, Analytics.getEventCount(8));
        assertEquals(1, Collections.frequency(calls, "onShow"));
    }

    @Test
    public void rewardVideoWatchedToTheEndRewardsAndCloses() {
        AdInfo reward = add(5, "reward", "reward-slot");
        assertEquals(AdInfo.STATUS_LOADED, reward.getStatus());
        show(reward);
        TextView ad = onScreen("Reward video ad reward-slot");
        assertEquals(AdInfo.STATUS_SHOWN, reward.getStatus());
        // The controller's reward adapter, read directly to watch its rewarded flag and its ad
        // cache.
        RewardVideoAdapter adapter = ((MiMoAdController) manager.findAdSource("mimo")).rewardVideoAdapter;
        assertFalse(adapter.rewarded);

        // Advancing by the full VIDEO_MILLIS is what sets rewarded.
        idle(AdStandIn.VIDEO_MILLIS);
        assertTrue(adapter.rewarded);
        close(ad);
        assertEquals(AdInfo.STATUS_REWARDED, Analytics.getEventCount(5));  // the engine's poll sees the reward
        // The closed reward ad is dropped from the adapter's cache under its id.
        assertFalse(adapter.adCache.containsKey(5));
        assertNull(onScreen("Reward video ad"));
    }

    @Test
    public void rewardVideoClosedBeforeTheEndIsNotRewarded() {
        AdInfo reward = add(9, "reward", "reward-slot");
        show(reward);
        // Only half the video time passes, so the close ends the ad at STATUS_CLOSED with no
        // reward.
        idle(AdStandIn.VIDEO_MILLIS / 2);
        close(onScreen("Reward video ad reward-slot"));
        assertEquals(AdInfo.STATUS_CLOSED, Analytics.getEventCount(9));
        assertNull(onScreen("Reward video ad"));
    }

    @Test
    public void splashShowsOnTheGameScreenAndASkipEndsTheAd() {
        AdInfo splash = add(6, "splash", "splash-slot");
        show(splash);
        TextView ad = onScreen("Splash ad splash-slot");
        assertEquals(AdInfo.STATUS_SHOWN, splash.getStatus());
        ad.performClick();
        assertEquals(AdInfo.STATUS_CLICKED, splash.getStatus());
        close(ad);
        assertEquals(AdInfo.STATUS_CLOSED, splash.getStatus());
        // After the skip the splash is gone from the manager, and id 6 no longer resolves.
        assertNull(manager.getAdInfo(6));
        assertNull(onScreen("Splash ad"));
    }

    @Test
    public void feedAdLoadsIntoANativeAdThatTheGameEmbedsAndTaps() {
        // an embedded ad: its place comes in the params the game sends (under the keys the code reads)
        manager.addAdInfo("{\"id\":\"7\",\"source\":\"mimo\",\"type\":\"feed\",\"placementId\":\"feed-slot\",\"\":\"120\"}");
        idle(0);
        AdInfo feed = manager.getAdInfo(7);
        assertEquals(AdInfo.STATUS_LOADED, feed.getStatus());
        // The loaded record is a NativeAd whose title is built from the placement id and which
        // carries an icon.
        NativeAd nativeAd = (NativeAd) manager.findAdRecord(feed);
        assertEquals("Feed ad feed-slot", nativeAd.getTitle());
        assertNotNull(nativeAd.getIcon());

        // The record itself is opened, rather than the AdInfo, to put the embedded ad on the game
        // screen.
        assertTrue(manager.openAdRecord(nativeAd, gameScreen));
        idle(0);
        // Found by its "Ad" prefix; its parent is the clickable ad area tapped below.
        TextView adMark = onScreen("Ad");
        assertNotNull(adMark);
        assertEquals(AdInfo.STATUS_SHOWN, feed.getStatus());
        ((View) adMark.getParent()).performClick();
        assertEquals(AdInfo.STATUS_CLICKED, feed.getStatus());

        manager.closeAd(feed);
        assertNull(onScreen("Ad"));
    }
}
