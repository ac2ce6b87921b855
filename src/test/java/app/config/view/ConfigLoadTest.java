package app.config.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;
import app.core.startup.ads.AdKind;
import app.core.startup.ads.AdStatus;

import com.nativesdk.NativeBridge;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    @Test
    public void shippedConfigThatCannotBeReadKeepsTheSplashDefaults() {
        RemoteConfig config = RemoteConfig.getInstance();
        assertTrue(config.loaded);
        assertEquals(3000, config.getSplashDuration());
        assertEquals(0xFF000000, config.getTextColor());
        assertEquals(-1, config.getOffsetY());
        assertEquals(-1, config.getRetryCount());
    }

    @Test
    public void nativeCachedConfigMakesTheSdkReady() {
        final ArrayList<Integer> results = new ArrayList<>();
        SdkBridge bridge = SdkBridge.getInstance();
        bridge.whenReady(results::add);
        assertTrue(results.isEmpty());

        NativeBridge.cachedConfig = "<config><adUnit>42</adUnit></config>";
        bridge.onAdStatusChanged(AdKind.NATIVE.ordinal(), AdStatus.LOADED.ordinal());
        assertEquals(1, (int) results.get(0));
        assertEquals("42", bridge.getRemoteConfig().getOrDefault("adUnit", ""));
    }
}
