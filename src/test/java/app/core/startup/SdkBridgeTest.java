/*
 * Exercises SdkBridge, which sits between the screens and the native side. It tracks the top and
 * host screens, hands waiting params and listeners to NativeBridge's static fields, tells waiting
 * parts of readiness and consent, and opens addresses from JSON results. Each test gets the
 * singleton after the previous test's process reset, and StartupReporter's event list is emptied
 * first, so the events a test sees come from its own actions. Values and strings from callbacks
 * collect in two lists the assertions compare against.
 */
package app.core.startup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import app.core.startup.ads.AdKind;
import app.core.startup.ads.AdStatus;

import com.appinfo.AppInfo;
import com.game.GameActivity;
import com.game.log.NativeLog;
import com.nativelog.NativeLogBridge;
import com.nativesdk.NativeBridge;
import com.network.NetworkHub;
import com.quanotix.mgzilx;
import com.report.StartupReporter;
import com.splash.SplashActivity;
import com.user.UserHub;
import com.valvatec.AgreementDialogActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// The jobs SdkBridge does for the screens and for the native side, and the start's event log and worker bridge.
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    private SdkBridge bridge;
    /**
     * Values passed to whenReady callbacks in call order, e.g. -1 on timeout and 0 for a shown
     * native ad.
     */
    private final ArrayList<Integer> results = new ArrayList<>();
    /**
     * Text from activity, consent and init listeners, e.g. NATIVE SHOWN or token/token.
     */
    private final ArrayList<String> statuses = new ArrayList<>();

    @Before
    public void startedProcess() {
        bridge = SdkBridge.getInstance();
        // Cleared because the start logs events before the test begins.
        StartupReporter.events.clear();
    }

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    @Test
    public void trackingFollowsTheScreensAndTheirForegroundState() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // the launcher is not a host screen: it is only the top one, and it does not put the game in the foreground
        assertSame(splash.get(), bridge.getActivity());
        assertFalse(bridge.isResumed());

        HashMap<String, String> params = new HashMap<>(Collections.singletonMap("level", "3"));
        // The bridge is given the caller's own map object, which the hand-over then empties.
        bridge.setPendingParams(params);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // the host screen's resume hands the waiting params to native once
        assertEquals(Collections.singletonList(Collections.singletonMap("level", "3")), NativeBridge.reports);
        // The emptied map leaves a later resume nothing to send again.
        assertTrue(params.isEmpty());

        game.pause();
        assertFalse(bridge.isResumed());
        // Pausing the only host screen takes the foreground count to 0.
        assertEquals(0, NativeBridge.foreground);
        // a finishing host screen is no longer the context dialogs and pages are opened from
        game.get().finish();
        // Once the host screen is finishing, getContext falls back to the Application.
        assertSame(RuntimeEnvironment.getApplication(), bridge.getContext());
    }

    @Test
    public void readinessHubTellsListenersAndTimesOutAfterFourSeconds() {
        bridge.registerActivityListener((kind, status) -> statuses.add(kind + " " + status));
        bridge.whenReady(results::add);
        // on a device with an id, the launcher starts the native session, which has 4 s to load its config
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1");
        // Time is taken before the launcher is built so the 4 s deadline is measured from the
        // session start.
        long start = SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(NativeBridge.initialized);
        // Idles up to 1 ms before the 4 s mark: if setup took 50 ms it idles 3949 ms, and no
        // result may have come yet.
        LifecycleBridgeTest.idleMainLooper(Duration.ofMillis(start + 3999 - SystemClock.uptimeMillis()));
        assertTrue(results.isEmpty());
        // Another 4 s carries past the deadline, so the timeout calls the waiting part with -1.
        LifecycleBridgeTest.idleMainLooper(Duration.ofSeconds(4));
        assertEquals(Collections.singletonList(-1), results);

        // a timeout keeps the waiting parts: a shown native ad reaches them as 0
        bridge.onAdStatusChanged(AdKind.NATIVE.ordinal(), AdStatus.SHOWN.ordinal());
        // The timeout left the callback registered, so it also gets 0.
        assertEquals(Arrays.asList(-1, 0), results);
        // The activity listener heard only the shown native ad, not the timeout.
        assertEquals(Collections.singletonList("NATIVE SHOWN"), statuses);
    }

    @Test
    @Config(application = LifecycleBridgeTest.ConsentFirstApplication.class)
    public void consentFromNativeIsKeptReportedAndHandedToWaitingParts() {
        // Under the consent-first config no consent is stored yet, so the part waits.
        bridge.whenPrivacyAgreed((data1, data2) -> statuses.add(data1 + "/" + data2));
        assertTrue(statuses.isEmpty());

        // recordLogin stores the consent, calls the waiting part with two stored values and logs
        // one startup event.
        bridge.recordLogin("user", "token", 2);
        // the lost pref keys are one key: the last value stored is the one read back
        assertEquals(Collections.singletonList("token/token"), statuses);
        assertEquals(Collections.singletonList(""), StartupReporter.events);
        // a part that asks after the consent hears it at once
        bridge.addInitListener((data1, data2) -> statuses.add(data1));
        assertEquals(Arrays.asList("token/token", "token"), statuses);
    }

    // a one-method listener of each kind the native side calls back
    static class Listeners implements NativeBridge.ValueCallback, NativeBridge.EventCallback,
            NativeBridge.TraceCallback, NativeBridge.ResponseCallback, NativeLogBridge.LogListener,
            NativeLog.LogListener, UserHub.UserListener, NetworkHub.Listener {
        /**
         * Only onLog records anything; the other methods exist to satisfy the interfaces.
         */
        final ArrayList<String> lines = new ArrayList<>();

        public void onValue(String key, String value) { }
        public void onAdEvent(String token) { }
        public void onPageEvent(String token) { }
        public void onTrace(String name, String data) { }
        public void onResponse(String url, String body) { }
        public void onUser(String userId) { }
        public void onNetwork(String url, String result) { }

        public void onLog(int level, String tag, String message) {
            lines.add(level + " " + tag + " " + message);
        }
    }

    @Test
    public void engineParamsReachTheNativeSide() {
        bridge.setAppKey("key");
        bridge.setChannel("store");
        bridge.setAdParams("app", "a", "b", "c", "d", 1);
        bridge.setAdSlotConfig(2, "a", "b", "c", "d", 1, 2, 3, 4, "e", "f", "g", "h");
        bridge.setPlatformConfig(3, "a", 1, 2, 3, "b", "c", "d");
        bridge.setUserId("u1");
        bridge.clearSession();
        bridge.setAgeLevel(16);
        // appKey, channel and ad params read back as given, the ad params joined with commas.
        assertEquals("key store app,a,b,c,d,1", bridge.getParam("appKey") + " " + bridge.getStoredValue("channel")
                + " " + bridge.getParam("adParams"));
        assertEquals("a,b,c,d,1,2,3,4,e,f,g,h", bridge.getParam("adSlot2"));
        assertEquals("3,a,1,2,3,b,c,d", bridge.getParam("platform"));
        // clearSession after setUserId leaves no user id.
        assertNull(bridge.getParam("userId"));
        // setAgeLevel is seen in AppInfo.ageLimit.
        assertEquals(16, AppInfo.ageLimit);
    }

    @Test
    public void callbacksAreHandedToTheNativeSide() {
        Listeners listeners = new Listeners();
        bridge.setLogCallback(listeners);
        bridge.bindCallback(listeners);
        bridge.setAdListener(listeners);
        bridge.addListener(listeners);
        bridge.addPushListener(listeners);
        bridge.addAdListener(listeners);
        bridge.setUserListener(listeners);
        bridge.addNetworkListener(listeners);
        assertArrayEquals(new Object[]{listeners, listeners, listeners, listeners, listeners, listeners, listeners},
                new Object[]{NativeBridge.valueCallback, NativeBridge.eventCallback, NativeBridge.traceCallback,
                        NativeBridge.responseCallback, NativeLogBridge.listener, UserHub.listener,
                        NetworkHub.listener});
        // The call with 3, ad and loaded ends in one onLog line joining them with spaces.
        mgzilx.dkcsStWuDtE(3, "ad", "loaded");
        assertEquals(Collections.singletonList("3 ad loaded"), listeners.lines);
    }

    @Test
    public void jsonResultOpensTheAddressUnlessTheGameScreenHasTheseParams() {
        Intent launch = new Intent().putExtra("level", "3");
        Activity game = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
        // Same level as the game screen's launch extras, so nothing is started.
        bridge.handleJsonResult("game://page/a", "{\"level\":\"3\"}");
        assertNull(shadowOf(game).getNextStartedActivity());
        // A different value opens the address, which the started intent carries as its data.
        bridge.handleJsonResult("game://page/b", "{\"level\":\"4\"}");
        assertEquals("game://page/b", shadowOf(game).getNextStartedActivity().getDataString());
        // Text that is not valid JSON cannot match the extras, so the address opens.
        bridge.handleJsonResult("game://page/c", "{level");
        assertEquals("game://page/c", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void startAndAgreementEventsAreLogged() {
        // the start marks the funnel's first stage; its event name is lost, its time is what durations count from
        assertTrue(StartupHelper.getStartTime() > 0);
        // The agreement screen is only created, not set up, and onClick is called directly.
        AgreementDialogActivity screen = Robolectric.buildActivity(AgreementDialogActivity.class).get();
        View accept = new View(screen);
        // Tag 2 marks the view as the accept button; the click logs one startup event.
        accept.setTag(2);
        screen.onClick(accept);
        assertEquals(Collections.singletonList(""), StartupReporter.events);
    }

    @Test
    public void nativeWorkRunsOnTheWorkerThread() throws Exception {
        CompletableFuture<Thread> ranOn = new CompletableFuture<>();
        // Uses getInstance2 of the startup package's NativeBridge, not the com.nativesdk one
        // imported above.
        app.core.startup.NativeBridge.getInstance2().runWithCallback(() -> ranOn.complete(Thread.currentThread()));
        // Waits up to 5 s for the thread; a thread other than the test's shows the task left the
        // caller.
        assertNotSame(Thread.currentThread(), ranOn.get(5, TimeUnit.SECONDS));
    }
}
