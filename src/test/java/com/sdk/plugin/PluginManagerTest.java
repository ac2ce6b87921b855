/*
 * Drives the analytics facade and checks what reaches the Umeng agents, whose static lists and
 * fields (MobclickAgent.events, UMGameAgent.calls, pageMode, profileId and others) keep what they
 * were given. One facade call reaches two providers, so an event usually appears twice, once from
 * each provider, each applying its own rules to parameters and pay sources. Tests that read these
 * lists clear them first, because the lists are static and outlive a test. The startup test reads
 * only what the application's start has already set, then follows one activity through its
 * lifecycle.
 */
package com.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.analytics.AnalyticsFacade;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.display.cutout.util.KvStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void facadeCallsReachBothUmengProviders() {
        KvStore.init(RuntimeEnvironment.getApplication());
        MobclickAgent.events.clear();
        UMGameAgent.calls.clear();

        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        AnalyticsFacade.trackEventWithParams("buy", params);
        // Only events that match both the id and the unchanged string parameter are counted, so 2
        // means each provider passed "buy" with item "sword" as given.
        int forwarded = 0;
        for (MobclickAgent.Event event : MobclickAgent.events) {
            if (event.id.equals("buy") && "sword".equals(event.params.get("item"))) {
                forwarded++;
            }
        }
        assertEquals(2, forwarded);

        // one provider passes the pay source on, the other maps it into Umeng's range
        AnalyticsFacade.recordPaymentSimple(6.0, 60.0, 2);
        // contains is used rather than an exact list, so the order of the two providers' pay calls
        // is not fixed here; both keep 6.0 and 60.0 as given.
        assertTrue(UMGameAgent.calls.contains(Arrays.<Object>asList("pay", 6.0, 60.0, 2)));
        assertTrue(UMGameAgent.calls.contains(Arrays.<Object>asList("pay", 6.0, 60.0, 22)));
    }

    // one provider sends every number as a number; the other, for its one event (whose name is lost, so ""),
    // turns that event's value (under the lost key "") into a number
    @Test
    public void numbersInEventParamsReachUmengAsTheProvidersRulesSay() {
        MobclickAgent.events.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("", "5");
        params.put("level", "7");
        AnalyticsFacade.trackEventWithParams("", params);

        // Events arrive in provider order: index 0 turns "7" into the number 7, while index 1
        // keeps "7" as a string and turns only the value under "" into 5.
        assertEquals(2, MobclickAgent.events.size());
        MobclickAgent.Event reporter = MobclickAgent.events.get(0);
        assertEquals(7, reporter.params.get("level"));
        MobclickAgent.Event umeng = MobclickAgent.events.get(1);
        assertEquals("7", umeng.params.get("level"));
        assertEquals(5, umeng.params.get(""));
    }

    @Test
    public void umengStartsWithTheSdkAndFollowsTheScreens() {
        // the start's application create and privacy-agreed init
        assertTrue(UMConfigure.preInited);
        assertTrue(UMConfigure.inited);
        // The page mode is already set by the application's start, before any activity exists.
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);
        assertNotNull(UMGameAgent.context);

        // Cleared first so that the check after destroy reflects only this screen's end.
        MobclickAgent.killed = false;
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // setup() runs create, start and resume, so the resumed screen is the context held by
        // MobclickAgent until pause clears it.
        assertSame(screen.get(), MobclickAgent.resumedContext);
        screen.pause();
        assertNull(MobclickAgent.resumedContext);
        screen.stop().destroy();
        assertTrue(MobclickAgent.killed);
    }

    @Test
    public void levelsItemsAndThePlayerReachUmengsGameAgent() {
        UMGameAgent.calls.clear();
        AnalyticsFacade.startLevel2("1-1");
        AnalyticsFacade.finishLevel2("1-1", "win");
        AnalyticsFacade.failLevel2("1-2", "timeout");
        AnalyticsFacade.recordPurchase("sword", 1, 30.0);
        AnalyticsFacade.bonusCurrency(50.0, 2);
        // Exact equality fixes both order and content: finishLevel and failLevel drop their second
        // argument ("win", "timeout"), and buy and bonus pass their numbers unchanged.
        assertEquals(Arrays.<List<Object>>asList(Arrays.asList("startLevel", "1-1"), Arrays.asList("finishLevel", "1-1"),
                Arrays.asList("failLevel", "1-2"), Arrays.asList("buy", "sword", 1, 30.0), Arrays.asList("bonus", 50.0, 2)),
                UMGameAgent.calls);

        // profileId takes the second argument, "u42"; the first argument "mi" does not appear in
        // it.
        AnalyticsFacade.signInProfileWithName("mi", "u42");
        assertEquals("u42", MobclickAgent.profileId);
        AnalyticsFacade.signOutProfile();
        assertNull(MobclickAgent.profileId);
    }
}
