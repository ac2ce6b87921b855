/*
 * Checks how configuration reaches the program: the shipped remote config's splash defaults, and
 * the native side's cached config, settings and splash config. SdkBridge reads these when
 * onAdStatusChanged reports LOADED for the matching ad kind. Each test first places a string in a
 * NativeBridge static field, then fires the status, then reads the parsed result from the bridge.
 * The process is reset after every test.
 */
package app.config.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.sdk.config.view.ConfigParser;
import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;
import app.core.startup.ads.AdKind;
import app.core.startup.ads.AdStatus;

import com.nativesdk.NativeBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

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
        // loaded is true though the shipped file could not be read, and the getters give the
        // defaults: 3000 ms, opaque black, and -1 for offset and retry count.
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
        // whenReady holds the callback until the config arrives.
        bridge.whenReady(results::add);
        assertTrue(results.isEmpty());

        NativeBridge.cachedConfig = "<config><adUnit>42</adUnit></config>";
        // NATIVE LOADED reads cachedConfig, turns its elements into the remote config map and
        // calls the waiting callback with 1.
        bridge.onAdStatusChanged(AdKind.NATIVE.ordinal(), AdStatus.LOADED.ordinal());
        assertEquals(1, (int) results.get(0));
        assertEquals("42", bridge.getRemoteConfig().getOrDefault("adUnit", ""));
    }

    @Test
    public void nativeSettingsAreReadAsJsonOrAsXml() {
        SdkBridge bridge = SdkBridge.getInstance();
        NativeBridge.localId = "{\"interval\":30}";
        // A second INTERSTITIAL load adds to the settings rather than replacing them: interval
        // from the JSON read is still there after the XML read.
        bridge.onAdStatusChanged(AdKind.INTERSTITIAL.ordinal(), AdStatus.LOADED.ordinal());
        NativeBridge.localId = "<settings><host>h</host><empty/></settings>";
        bridge.onAdStatusChanged(AdKind.INTERSTITIAL.ordinal(), AdStatus.LOADED.ordinal());
        FeedParser settings = bridge.getSettings();
        assertEquals("30", settings.getString("interval", ""));
        assertEquals("h", settings.getString("host", ""));
        // an element without text is no setting
        assertEquals("none", settings.getString("empty", "none"));
    }

    // Every key is lost (""), so the one list under "" is read as the groups, the items and the pools; the pool's
    // values keep a key whose bytes are there.
    @Test
    public void nativeSplashConfigIsReadAsWeightedPlacementsAndTold() {
        SdkBridge bridge = SdkBridge.getInstance();
        NativeBridge.cachedToken = "{\"\":[{\"\":[0,5,{\"\":\"b\"}],\"Fn8baA==\\n\":[\"a\",\"b\"]}]}";
        bridge.onAdStatusChanged(AdKind.SPLASH.ordinal(), AdStatus.LOADED.ordinal());
        ConfigParser config = bridge.getSplashConfig();
        assertEquals(Arrays.asList("a", "b"), config.getPools().get(0).getValues());
        assertEquals(Arrays.asList(0, 5), config.getPools().get(0).getWeights());
        assertEquals("b", config.getGroups().get(0).getItems().get(0).getDetail());
        assertEquals(100, config.getItems().get(0).getWeight());

        // a part that asks after the load hears of it at once
        ArrayList<String> statuses = new ArrayList<>();
        bridge.addActivityListener((kind, status) -> statuses.add(kind + " " + status));
        // The listener gets the enum names, kind first and then status.
        assertEquals(Collections.singletonList("SPLASH LOADED"), statuses);
    }
}
