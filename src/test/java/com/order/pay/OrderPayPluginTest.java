/*
 * Removes the platform channel from PaySdk so the order plugin handles orders. One order sent with
 * no ready channel comes back with -2. A stub channel, "wap", is then registered that supports any
 * context and answers with code 1, and a second order must reach it. Results are collected in
 * order.
 */
package com.order.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.game.GameActivity;
import com.nornerel.XiaomiPaymentHelper;
import com.plugin.or.PluginBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.startup.LifecycleBridgeTest;
import app.ui.dialog.PayParams;
import app.ui.dialog.PaySdk;
import sdk.pay.order.core.PayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderPayPluginTest {
    /**
     * Each pay callback's PayParams is appended here, so index 0 is the refusal and index 1 the
     * stub's answer.
     */
    private final List<PayParams> results = new ArrayList<>();

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    // Without the platform channel the order plugin takes the order: with no ready channel it is refused at once,
    // with one it goes straight to that channel, which answers it.
    @Test
    public void orderIsRefusedWithoutAChannelAndGoesThroughTheOnlyOne() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        PaySdk sdk = PaySdk.getSdkInstance();
        // Removes the plugin from the list that getPlugins returns; the test relies on that being
        // the list PaySdk routes orders through.
        sdk.getPlugins().remove(sdk.findPluginByCode(XiaomiPaymentHelper.CHANNEL_ID));
        pay(game);
        // With no channel available, the refusal comes back synchronously, so it can be read right
        // away.
        assertEquals(-2, results.get(0).getResultCode());

        // A stub channel with priority 0 and version 11 that reports support for any context.
        PluginBase wap = new PluginBase() {
            public String getPluginId() { return "wap"; }
            public int getPriority() { return 0; }
            public int getVersionCode() { return 11; }
            public boolean isSupported(Context context) { return true; }
            // Sets code 1 on the order and hands it back through dispatchResult, which delivers it
            // to the pay callback.
            public void handleRequest(Activity activity, PayParams order) {
                ((PayRequest) order).setResultCode(1);
                dispatchResult(order);
            }
        };
        // The stub is finished before it is registered; the second order then goes to it.
        wap.finish();
        sdk.register(wap);
        pay(game);
        // Both results are kept: the earlier refusal at index 0 and the stub's answer at index 1.
        assertEquals(2, results.size());
        assertEquals(1, results.get(1).getResultCode());
    }

    /**
     * The order carries only an id and an amount, with no product or pay type.
     */
    private void pay(GameActivity game) {
        HashMap<String, String> order = new HashMap<>();
        order.put("orderId", "o1");
        order.put("amount", "600");
        PaySdk.getSdkInstance().pay(game, new PayRequest(order), results::add);
    }
}
