/*
 * Robolectric test that a social agent, loaded by class name into SocialManager, receives activity
 * events and the engine's bridge calls. Its login answer must come back to NativeBridge. The
 * nested agent answers everything at once and logs its resume calls in the shared static list.
 * Reflection loads the agent and clears the manager singleton between tests.
 */
package com.z.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.core.startup.LifecycleBridgeTest;
import app.monitor.info.DeviceInfo2;
import app.monitor.info.InfoConsumer;

import com.game.GameActivity;
import com.social.agent.SocialAgent;
import com.telvirix.NativeBridge;
import com.telvirix.SdkBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    /**
     * Static, so the agent instance the manager creates by reflection can write to it; it is
     * cleared after each test.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Agent with id 1, which is the id the bridge calls below pass.
     */
    public static class WeChatAgent extends SocialAgent {
        @Override
        public int getId() {
            return 1;
        }

        @Override
        public void initialize(Context context, Runnable onReady) {
            // Reports ready right away, on the caller's thread.
            onReady.run();
        }

        @Override
        public void login(InfoConsumer informer) {
            // Answers login on the spot with the same result that getLoginResult gives.
            informer.accept(getLoginResult());
        }

        @Override
        public void logout() {
        }

        @Override
        public boolean isLogined() {
            return true;
        }

        @Override
        public DeviceInfo2 getLoginResult() {
            return new DeviceInfo2("wx").put("openid", "o7");
        }

        @Override
        public void onResume(Activity activity) {
            calls.add("resume");
        }
    }

    @After
    public void endProcess() throws Exception {
        calls.clear();
        // The agent's answer lands in this static; clearing it keeps a stale result from passing
        // the next run.
        NativeBridge.lastLoginResult = null;
        Field instance = SocialManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Dropping the singleton makes the next getInstance build a manager with no agents loaded.
        instance.set(null, null);
        LifecycleBridgeTest.resetProcess();
    }

    // An agent loaded by name (the config that names it is lost) gets the activity events; the engine's statics
    // reach it and its login answer goes back to the engine.
    @Test
    public void engineCallsReachALoadedAgentAndItsAnswerGoesBackToTheEngine() throws Exception {
        // loadAgent is private, so the test reaches it through reflection and passes the agent's
        // class name.
        Method loadAgent = SocialManager.class.getDeclaredMethod("loadAgent", String.class);
        loadAgent.setAccessible(true);
        loadAgent.invoke(SocialManager.getInstance(), WeChatAgent.class.getName());
        // setup takes the activity to resumed, which must reach the agent exactly once.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(List.of("resume"), calls);

        SdkBridge.login(1);
        // Runs whatever the login posted to the main looper before the engine-side result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o7", NativeBridge.lastLoginResult.get("openid"));
        assertTrue(SdkBridge.isLogined2(1));
        assertEquals("o7", SdkBridge.getLoginResult2(1).get("openid"));
    }
}
