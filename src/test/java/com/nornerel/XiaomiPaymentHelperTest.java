/*
 * Starts GameActivity so the pay SDK's channel plugin with XiaomiPaymentHelper.CHANNEL_ID is
 * initialized, then sends orders through PaySdk.pay and collects the results in a list. Sign-in is
 * simulated by setting an account on the SDKConnection singleton, and GameTestSupport.await polls
 * a condition until it holds. Exit tests call SdkBridge.openExitGame and check whether the game
 * screen finishes or the process is killed. After each test the account is cleared, the platform
 * stopped and process state reset, since these singletons outlive a single test.
 */
package com.nornerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.game.GameActivity;
import com.plugin.or.PluginBase;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.GameTestSupport;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;
import app.ui.dialog.PayParams;
import app.ui.dialog.PaySdk;
import sdk.lifecycle.PluginManager;
import sdk.pay.order.core.PayRequest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class XiaomiPaymentHelperTest {
    /**
     * Collects each PayParams the SDK hands to the pay callback, in order; the tests read the
     * first one.
     */
    private final List<PayParams> results = new ArrayList<>();

    @After
    public void endProcess() {
        // The account is singleton state, and leaving it set would make the next test start signed
        // in.
        SDKConnection.getInstance().account = null;
        GameTestSupport.stopPlatform();
        LifecycleBridgeTest.resetProcess();
    }

    private GameActivity gameScreenWithChannel() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Looks the channel up in the SDK's registered plugins by its code.
        PluginBase channel = PaySdk.getSdkInstance().findPluginByCode(XiaomiPaymentHelper.CHANNEL_ID);
        // Asserting initialized ensures that activity setup finished the channel's start before
        // any order is sent.
        assertTrue(channel.isInitialized());
        return game;
    }

    /**
     * Every order has the same id, pay type and amount; only the product type changes between
     * tests.
     */
    private void pay(GameActivity game, int productType) {
        HashMap<String, String> order = new HashMap<>();
        order.put("orderId", "o1");
        // The product type selects the pay point: 1 goes through to the platform, while 9 is
        // refused with -3 in the test below.
        order.put("productType", String.valueOf(productType));
        order.put("payType", "1");
        // This amount is what the pay-result listener receives, as 600L.
        order.put("amount", "600");
        PaySdk.getSdkInstance().pay(game, new PayRequest(order), results::add);
    }

    @Test
    public void signedInOrderGoesToThePlatformAndComesBackUnpaid() throws Exception {
        GameActivity game = gameScreenWithChannel();
        // A non-null account stands for a signed-in player; endProcess sets it back to null.
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        pay(game, 1);
        // The condition runs on every poll: it drains the started intents until PayListActivity
        // appears, taps a pay channel in it, then reports whether a result has arrived.
        GameTestSupport.await(() -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            // Skips any other activity the game started before the pay list.
            while (next != null && !next.getComponent().getClassName().equals(PayListActivity.class.getName())) {
                next = shadowOf(game).getNextStartedActivity();
            }
            if (next != null) {
                // The pay list is built from the started intent, so it receives the order's
                // extras.
                Activity payList = Robolectric.buildActivity(PayListActivity.class, next).setup().get();
                payList.findViewById(app.program.R.id.gc_pay_channel_a).performClick();
            }
            return !results.isEmpty();
        });
        // Code 1 is the same code the sign-in failure below gives, so the order comes back unpaid.
        assertEquals(1, results.get(0).getResultCode());
    }

    // the result also reaches the game's pay-result listener with the order's amount
    @Test
    public void orderWithoutAPayPointIsRefused() throws Exception {
        GameActivity game = gameScreenWithChannel();
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        List<Long> relayed = new CopyOnWriteArrayList<>();
        // The state and value are both stored as longs, so the list compares to List.of(-3L,
        // 600L).
        PluginManager.getInstance().setOnPayResult((state, value) -> relayed.addAll(List.of((long) state, value)));
        pay(game, 9);
        // Waiting for both entries means the listener has run; by then results already holds the
        // SDK's answer.
        GameTestSupport.await(() -> relayed.size() == 2);
        assertEquals(-3, results.get(0).getResultCode());
        assertEquals(List.of(-3L, 600L), relayed);
    }

    @Test
    public void orderWithoutSignInFails() throws Exception {
        pay(gameScreenWithChannel(), 1);
        // the channel reports a failed sign-in a second later
        GameTestSupport.await(() -> {
            // Each poll moves the main looper 500 ms forward, so the failure reported about a
            // second later falls due after two or more polls.
            LifecycleBridgeTest.idleMainLooper(Duration.ofMillis(500));
            return !results.isEmpty();
        });
        // A failed sign-in gives code 1, the same as the unpaid order above.
        assertEquals(1, results.get(0).getResultCode());
    }

    // The game's exit (back or the web shell's exit call) goes to the channel: a signed-in player leaves through the
    // platform, which confirms, stops the channel's login retries and closes the game screen.
    @Test
    public void signedInExitGoesThroughThePlatformAndClosesTheGameScreen() throws Exception {
        GameActivity game = gameScreenWithChannel();
        XiaomiPaymentHelper channel =
                (XiaomiPaymentHelper) PaySdk.getSdkInstance().findPluginByCode(XiaomiPaymentHelper.CHANNEL_ID);
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        pay(game, 1);
        // Exit is only attempted once the channel has finished signing in.
        GameTestSupport.await(() -> channel.loggedIn);

        SdkBridge.getInstance().openExitGame();
        assertTrue(game.isFinishing());
        // A shut-down retry executor means no further login retries will run.
        assertTrue(channel.retryExecutor.isShutdown());
        // A signed-in exit closes the screen without killing the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Without sign-in the channel reports the launch to the analytics providers and ends the process.
    @Test
    public void exitWithoutSignInReportsTheLaunchAndEndsTheProcess() {
        gameScreenWithChannel();
        // Clears the events recorded during startup, so index 0 is the one sent on exit.
        MobclickAgent.events.clear();
        SdkBridge.getInstance().openExitGame();
        assertEquals(PaySdk.EVENT_LAUNCH, MobclickAgent.events.get(0).id);
        // Runs queued main-thread work, after which the process kill is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
