/*
 * Calls Analytics' static entry points, each given an ad's JSON, and checks the ad's status in
 * AdManager and what the named source was asked to do. The Config application registers that
 * source under "recording", so findAdSource returns it. The tests idle the main looper after each
 * call and before each check. After each test, the registered class names and process state are
 * cleared.
 */
package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ad.manager.AdInfo;
import ad.manager.AdManager;
import ad.manager.AdManagerTest;
import app.core.startup.LifecycleBridgeTest;

// the engine's calls into the ad framework, with the ad source the start registers by name
@RunWith(RobolectricTestRunner.class)
@Config(application = AdManagerTest.WithRecordingSource.class)
public class AnalyticsTest {

    @After
    public void endProcess() {
        AdManager.adClassNames.clear();
        LifecycleBridgeTest.resetProcess();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void engineRegistersShowsClosesChecksAndDestroysAnAdByItsJson() {
        AdManager manager = AdManager.getAdManager();
        AdManagerTest.RecordingSource source = (AdManagerTest.RecordingSource) manager.findAdSource("recording");
        // the lookups read the ad's id under a lost key, so ""
        String ad = "{\"id\":\"9\",\"\":\"9\",\"source\":\"recording\",\"type\":\"interstitial\"}";
        Analytics.setChannel(ad);
        idle();
        // getEventCount(9) gives the stored status of the ad whose id is 9, here the loaded status
        // after setChannel.
        assertEquals(AdInfo.STATUS_LOADED, Analytics.getEventCount(9));

        Analytics.setSessionId(ad);
        idle();
        // Showing passes the very AdInfo the manager holds for ad 9 to the source's open call.
        assertSame(manager.getAdInfo(9), source.opened.get(0));
        assertEquals(AdInfo.STATUS_SHOWN, Analytics.getEventCount(9));

        Analytics.setUserGroup(ad);
        idle();
        assertEquals(AdInfo.STATUS_CLOSED, Analytics.getEventCount(9));

        Analytics.setUserId(ad);
        idle();
        // Two loads: the first from setChannel, the second from setUserId after the close.
        assertEquals(2, source.loaded.size());

        Analytics.removeKey(ad);
        idle();
        // Once the ad is removed, its status reads 0.
        assertEquals(0, Analytics.getEventCount(9));
    }

    // a source-specific load names its source under a lost key, so ""
    @Test
    public void customLoadGoesToTheSourceItNames() {
        AdManagerTest.RecordingSource source =
                (AdManagerTest.RecordingSource) AdManager.getAdManager().findAdSource("recording");
        // submitEvent returns 1 when the named source is found and 0 when it is not; only the
        // first load reaches the source, and it carries the other keys as a map.
        assertEquals(1, Analytics.submitEvent("{\"\":\"recording\",\"level\":\"3\"}"));
        assertEquals(0, Analytics.submitEvent("{\"\":\"elsewhere\"}"));
        idle();
        assertEquals(1, source.customLoads.size());
        assertEquals("3", source.customLoads.get(0).get("level"));
    }
}
