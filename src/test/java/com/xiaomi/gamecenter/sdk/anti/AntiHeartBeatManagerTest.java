package com.xiaomi.gamecenter.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.startup.LifecycleBridgeTest;

import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.GameTestSupport;
import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiHeartBeatManagerTest {
    @After
    public void tearDown() {
        AntiHeartBeatManager.getInstance().stop();
        SDKConnection.service = null;
        MiAntiConstants.heartBeatStopped = false;
        HeartBeatTimeReporter.stopped = false;
        GameTestSupport.stopPlatform();
        LifecycleBridgeTest.resetProcess();
    }

    // Sign-in starts the heartbeat: the player comes from the service's anti-addiction info, and the check every
    // five minutes restarts the rules once the player is out of them. The info's keys are lost (""): one value
    // stands for every field, so true makes a verified adult.
    @Test
    public void heartbeatLoadsThePlayerAndRestartsTheRulesForAnExemptOne() throws Exception {
        String[] antiInfo = {"{\"\":{\"\":\"u7\"}}"};
        SDKConnection.service = (IGameCenterSDK) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGameCenterSDK.class}, (proxy, method, args) -> antiInfo[0]);
        GameActivity game = GameTestSupport.startPlatform().get();
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        MiCommplatform.getInstance().miLogin(game, (code, info) -> { });
        GameTestSupport.await(() -> MiAntiSDK.getUserInfo() != null);
        assertEquals("u7", MiAntiSDK.getUserInfo().getUid());

        antiInfo[0] = "{\"\":{\"\":true}}";
        LifecycleBridgeTest.idleMainLooper(Duration.ofMillis(AntiHeartBeatManager.HEARTBEAT_INTERVAL_MS));
        GameTestSupport.await(() -> MiAntiSDK.getUserInfo() == null);
        assertTrue(MiAntiConstants.heartBeatStopped);
        assertTrue(HeartBeatTimeReporter.stopped);
    }
}
