package app.device.identity;

import static org.junit.Assert.assertEquals;

import app.core.startup.LifecycleBridgeTest;
import app.display.cutout.util.KvStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @After
    public void reset() {
        DeviceIdProvider.instance = null;
        LifecycleBridgeTest.resetProcess();
    }

    // The id is a name-based UUID of the device's own ids, so a new store (a new install) finds the same one.
    @Test
    public void deviceIdIsTheSameForEachNewStore() {
        String first = resolveInNewStore();
        String second = resolveInNewStore();
        assertEquals(36, first.length());
        assertEquals(first, second);
    }

    private String resolveInNewStore() {
        KvStore.prefs.edit().clear().commit();
        DeviceIdProvider provider = new DeviceIdProvider();
        assertEquals("", provider.getDeviceId());
        // the first call only marks the time: the ids are read 1.5 s later
        provider.lastAttemptTime -= 2000;
        return provider.getDeviceId();
    }
}
