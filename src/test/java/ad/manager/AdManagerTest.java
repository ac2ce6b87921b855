/*
 * Drives AdManager, AdSlot and RequestDispatcher against RecordingSource. That source logs each
 * load, open and lifecycle call and reports load, show and close on the AdInfo at once. Ads go in
 * as JSON and are looked up by their numeric id, and the main looper is idled after loads and
 * shows. After each test, endProcess clears the registered names and resets the process.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.LocaleResolver;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerTest.WithRecordingSource.class)
public class AdManagerTest {

    // an ad source as the start registers one: by class name, before the application attaches
    public static class RecordingSource extends AdController {
        /**
         * Each AdInfo passed to loadAD, kept in call order.
         */
        public final List<AdInfo> loaded = new ArrayList<>();
        public final List<AdInfo> opened = new ArrayList<>();
        /**
         * Records only resume, pause and destroy, so a full activity run yields exactly those
         * three names.
         */
        public final List<String> lifecycle = new ArrayList<>();
        public final List<AdParams> customLoads = new ArrayList<>();

        @Override
        public boolean init(Activity activity) {
            return true;
        }

        @Override
        public String getName() {
            // Looked up as "recording"; the first test's JSON says "Recording" and still reaches
            // this source.
            return "recording";
        }

        @Override
        public void loadAD(AdInfo adInfo) {
            loaded.add(adInfo);
            // Reported inside loadAD, so a single main-looper idle after addAdInfo already gives
            // STATUS_LOADED.
            adInfo.notifyLoaded();
        }

        @Override
        public void openAD(AdInfo adInfo, AdClickListener listener) {
            opened.add(adInfo);
            // The listener is ignored; the show is reported during openAD itself.
            adInfo.notifyShown();
        }

        @Override
        public void closeAD(AdInfo adInfo) {
            // The tests check STATUS_CLOSED straight after closeAd, with no idle, which this
            // immediate report meets.
            adInfo.notifyClosed();
        }

        @Override
        public void loadAdSource(AdParams params) {
            customLoads.add(params);
        }

        @Override
        public void onResume() {
            lifecycle.add("resume");
        }

        @Override
        public void onPause() {
            lifecycle.add("pause");
        }

        @Override
        public void onDestroy() {
            lifecycle.add("destroy");
        }
    }

    public static class WithRecordingSource extends LocaleResolver {
        @Override
        public void attachBaseContext(Context context) {
            // Registered before the super call so the name is already listed while the parent
            // attaches.
            AdManager.adClassNames.add(RecordingSource.class.getName());
            super.attachBaseContext(context);
        }
    }

    @After
    public void endProcess() {
        // Emptied so the next test's application registers its source into an empty collection.
        AdManager.adClassNames.clear();
        LifecycleBridgeTest.resetProcess();
    }

    @Test
    public void registeredSourceLoadsAndShowsTheAdsOfItsName() {
        AdManager manager = AdManager.getAdManager();
        // This is the instance built from the class name, and the cast gives access to its logs.
        RecordingSource source = (RecordingSource) manager.findAdSource("recording");

        manager.addAdInfo("{\"id\":\"7\",\"source\":\"Recording\",\"type\":\"interstitial\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, source.loaded.size());
        // The JSON's string id "7" is looked up as int 7.
        assertEquals(AdInfo.STATUS_LOADED, manager.getAdStatus(7));

        assertTrue(manager.showAd(manager.getAdInfo(7), null));
        shadowOf(Looper.getMainLooper()).idle();
        // openAD received the very AdInfo object the manager stores.
        assertSame(manager.getAdInfo(7), source.opened.get(0));
        assertEquals(AdInfo.STATUS_SHOWN, manager.getAdStatus(7));

        manager.closeAd(manager.getAdInfo(7));
        assertEquals(AdInfo.STATUS_CLOSED, manager.getAdStatus(7));
    }

    @Test
    public void noAdContainerOutsideTheGameScreen() {
        AdManager manager = AdManager.getAdManager();
        Robolectric.buildActivity(Activity.class).setup();
        // Only a plain Activity is built, not the game screen, and getAdContainer returns null.
        assertNull(manager.getAdContainer(""));
    }

    @Test
    public void adOfAnUnknownSourceReportsTheLoadError() {
        AdManager manager = AdManager.getAdManager();
        manager.addAdInfo("{\"id\":\"8\",\"source\":\"elsewhere\",\"type\":\"banner\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // No source is named "elsewhere", so the ad ends in STATUS_ERROR with STATE_RETRY and the
        // recording source never loads.
        assertEquals(AdInfo.STATUS_ERROR, manager.getAdStatus(8));
        assertEquals(AdInfo.STATE_RETRY, manager.getAdInfo(8).getState());
        assertTrue(((RecordingSource) manager.findAdSource("recording")).loaded.isEmpty());
    }

    @Test
    public void everyScreensLifecycleReachesTheSources() {
        RecordingSource source = (RecordingSource) AdManager.getAdManager().findAdSource("recording");
        // setup runs create, start and resume; stop has no entry because RecordingSource does not
        // record it.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("resume", "pause", "destroy"), source.lifecycle);
    }

    // what a listener of the engine hears, in order
    private static <T> T heardBy(Class<T> type, List<String> heard) {
        // Each call on the proxy is logged by name, Object methods such as toString included, and
        // onFinished(false) is logged as "onFinished false". Returning null fits only void or
        // reference results; a primitive result would throw on unboxing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName().equals("onFinished") ? "onFinished " + args[0] : method.getName());
            return null;
        }));
    }

    // the engine's unit: a slot hears that its unit has no ad yet, then that it has one, and its close
    @Test
    public void slotOfAUnitHearsItsLoadAndItsClose() {
        AdManager manager = AdManager.getAdManager();
        List<String> heard = new ArrayList<>();
        AdSlot slot = AdSlot.create("unit-2");
        slot.setListener(heardBy(AdSlot.AdListener.class, heard));
        // The unit has no request yet, so the slot reports an error and then finishes with false.
        slot.load();
        assertEquals(Arrays.asList("onLoadError", "onFinished false"), heard);

        // originalKey binds request 11 to unit-2; no click listener is given.
        manager.load(ApiBridge.getInstance().createRequest(
                "{\"id\":\"11\",\"source\":\"recording\",\"type\":\"interstitial\",\"originalKey\":\"unit-2\"}"), null);
        shadowOf(Looper.getMainLooper()).idle();
        heard.clear();
        slot.load();
        // With request 11 in place, the second load hears onSuccess alone, with no onFinished.
        assertEquals(Arrays.asList("onSuccess"), heard);

        manager.closeAd(manager.getAdInfo(11));
        assertEquals(Arrays.asList("onSuccess", "onClose"), heard);
        slot.close();
        assertFalse(ApiBridge.getInstance().slots.containsKey("unit-2"));
    }

    // the engine asks for a unit, hands the unit's request to its source, and asks again
    @Test
    public void dispatcherAcceptsAUnitOnceItsRequestIsLoaded() {
        RecordingSource source = (RecordingSource) AdManager.getAdManager().findAdSource("recording");
        RequestDispatcher dispatcher = RequestDispatcher.getDispatcher();
        List<String> heard = new ArrayList<>();
        RequestDispatcher.ErrorListener listener = heardBy(RequestDispatcher.ErrorListener.class, heard);
        // unit-3 has no request yet, so the listener hears onError then onFinish.
        dispatcher.requestWithListener("unit-3", listener);
        assertEquals(Arrays.asList("onError", "onFinish"), heard);

        AdRequest request = dispatcher.createRequest("{\"id\":\"12\",\"source\":\"recording\",\"type\":\"reward\"}");
        // Loading under unit-3 sets the request's originalKey, and the source receives this same
        // object.
        dispatcher.loadRequest("unit-3", request, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(request, source.loaded.get(0));
        assertEquals("unit-3", request.getOriginalKey());

        // The listener is reused, so the names accumulate; this second ask is accepted.
        dispatcher.requestWithListener("unit-3", listener);
        assertEquals(Arrays.asList("onError", "onFinish", "onRequestAccepted"), heard);
    }

    // a request's listener (by request id) hears its start, end, failure and cancel, and nothing after its release;
    // a unit's error listener hears its requests start and fail
    @Test
    public void dispatcherTellsTheListenersOfARequest() {
        RequestDispatcher dispatcher = RequestDispatcher.getDispatcher();
        List<String> heard = new ArrayList<>();
        AdRequest request = dispatcher.createRequest("{\"id\":\"21\"}");
        dispatcher.addResultListener(request, heardBy(RequestDispatcher.ResultListener.class, heard));
        dispatcher.startRequest(request);
        dispatcher.completeRequest(request);
        dispatcher.failRequest(request, null);
        dispatcher.cancelRequest(request);
        dispatcher.releaseRequest(request);
        // After the release this completion reaches nobody, so the list ends at onRequestRelease.
        dispatcher.completeRequest(request);
        assertEquals(Arrays.asList("onRequestStart", "onRequestComplete", "onRequestFail", "onRequestCancel",
                "onRequestRelease"), heard);

        heard.clear();
        // unitKey is what links request 22 to the listener put for unit-5.
        AdRequest ofUnit = dispatcher.createRequest("{\"id\":\"22\",\"unitKey\":\"unit-5\"}");
        dispatcher.putErrorListener("unit-5", heardBy(RequestDispatcher.ErrorListener.class, heard));
        dispatcher.dispatchStart(ofUnit);
        dispatcher.failWithListener(ofUnit, null);
        assertEquals(Arrays.asList("onRequestStart", "onRequestFail"), heard);
    }
}
