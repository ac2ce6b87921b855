package com.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.analytics.AnalyticsFacade;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.display.cutout.util.KvStore;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        int forwarded = 0;
        for (MobclickAgent.Event event : MobclickAgent.events) {
            if (event.id.equals("buy") && "sword".equals(event.params.get("item"))) {
                forwarded++;
            }
        }
        assertEquals(2, forwarded);

        // one provider passes the pay source on, the other maps it into Umeng's range
        AnalyticsFacade.recordPaymentSimple(6.0, 60.0, 2);
        assertTrue(UMGameAgent.calls.contains(Arrays.<Object>asList("pay", 6.0, 60.0, 2)));
        assertTrue(UMGameAgent.calls.contains(Arrays.<Object>asList("pay", 6.0, 60.0, 22)));
    }
}
