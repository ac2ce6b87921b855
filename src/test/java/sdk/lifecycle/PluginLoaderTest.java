/*
 * Robolectric tests of PluginManager and of the startup registration around it. Two nested plugin
 * classes log their init and attach calls to a shared static list. A helper rewrites the manager's
 * private plugin names and instance map so that only the first plugin already exists. The tests
 * then check that init and reInit carry on to the second plugin, that startup registered the
 * expected services, and that a social login with no agent answers null.
 */
package sdk.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.z.sdk.SocialManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.base.common.plugin.PluginHost;
import app.core.startup.LifecycleBridgeTest;
import app.idcard.QuietHoursServiceImpl;
import app.lifecycle.impl.NoopLifecycleImpl;
import app.monitor.info.DeviceInfo2;
import app.monitor.info.InfoConsumer;

import com.game.GameActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
    /**
     * Static, since the manager creates the plugins by reflection; it is cleared after each test.
     */
    static final List<String> calls = new ArrayList<>();

    public static class FirstPlugin extends ExtensionPlugin {
        @Override
        public void onInit(Context ctx) {
            calls.add("init first");
        }

        @Override
        public void onAttach(Context ctx) {
            calls.add("first");
        }
    }

    /**
     * Extends FirstPlugin, so it is also an ExtensionPlugin, but both overrides log its own names,
     * never the parent's.
     */
    public static class SecondPlugin extends FirstPlugin {
        @Override
        public void onInit(Context ctx) {
            calls.add("init second");
        }

        @Override
        public void onAttach(Context ctx) {
            calls.add("second");
        }
    }

    @After
    public void endProcess() {
        calls.clear();
        // Clears the log and the process state changed by each test's setup.
        LifecycleBridgeTest.resetProcess();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        Field f = PluginManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    @Test
    public void startRegistersTheServicesAndProviders() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        // The test starts nothing itself, so this list was filled before the test body ran.
        for (Object service : app.core.startup.LifecycleBridge.services) {
            names.add(service.getClass().getName());
        }
        assertTrue(names.contains(NoopLifecycleImpl.class.getName()));
        assertTrue(names.contains(LifecycleServiceImpl.class.getName()));
        assertTrue(PluginHost.record instanceof QuietHoursServiceImpl);
    }

    // The asset config that names the plugins is lost: the two names stand for it; the first plugin is already made.
    static HashMap<String, ExtensionPlugin> twoPluginsTheFirstMade(PluginManager manager, String doneFlag)
            throws Exception {
        // The two class names replace the plugin list the manager holds.
        ArrayList<String> pluginNames = field(manager, "pluginNames");
        HashMap<String, ExtensionPlugin> instances = field(manager, "pluginInstances");
        Field done = PluginManager.class.getDeclaredField(doneFlag);
        done.setAccessible(true);
        // Setting the named flag to false lets the next init or reInit run again in this process.
        done.set(manager, false);
        pluginNames.clear();
        pluginNames.add(FirstPlugin.class.getName());
        pluginNames.add(SecondPlugin.class.getName());
        // Only the first plugin is put in the map; the returned map is the live one, so the test
        // sees what the manager adds.
        instances.put(FirstPlugin.class.getName(), new FirstPlugin());
        return instances;
    }

    @Test
    public void reInitGoesOnPastAPluginThatWasLoadedBefore() throws Exception {
        PluginManager manager = PluginManager.getInstance();
        HashMap<String, ExtensionPlugin> instances = twoPluginsTheFirstMade(manager, "reInitDone");

        manager.reInit();

        // Only the count and the second entry are checked, and the last entry must come from the
        // newly made second plugin.
        assertEquals(2, calls.size());
        assertEquals("second", calls.get(1));
        assertTrue(instances.get(SecondPlugin.class.getName()).attached);
    }

    // init makes the missing plugin and initializes both, the one made before included
    @Test
    public void initGoesOnPastAPluginThatWasAttachedBefore() throws Exception {
        PluginManager manager = PluginManager.getInstance();
        HashMap<String, ExtensionPlugin> instances = twoPluginsTheFirstMade(manager, "initialized");

        manager.init();

        // Both plugins get onInit in name order, also the one that already existed, and no attach
        // call is logged.
        assertEquals(List.of("init first", "init second"), calls);
        assertTrue(instances.get(SecondPlugin.class.getName()).initialized);
    }

    @Test
    public void socialLoginWithNoAgentAnswersNotSignedIn() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // The answer starts as a non-null value, so null proves the callback ran with null.
        final DeviceInfo2[] answer = {new DeviceInfo2("unset")};
        SocialManager.getInstance().login(1, new InfoConsumer() {
            @Override
            public void accept(DeviceInfo2 info) {
                answer[0] = info;
            }
        });
        // Runs a login answer that was posted to the main looper before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(answer[0]);
        // No agent was loaded, so there is no default agent.
        assertSame(null, SocialManager.getInstance().getDefaultAgent());
    }
}
