package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {
    // Without a fetched config each event level waits its default interval; an unknown level waits a minute,
    // and the immediate-upload switch makes every level wait 0.
    @Test
    public void uploadIntervalFollowsTheEventLevel() {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        assertEquals(5000, ConfigHelper.getIntervalConfig(0));
        assertEquals(15000, ConfigHelper.getIntervalConfig(1));
        assertEquals(900000, ConfigHelper.getIntervalConfig(2));
        assertEquals(60000, ConfigHelper.getIntervalConfig(3));
        Logger2.disabled = true;
        try {
            assertEquals(0, ConfigHelper.getIntervalConfig(2));
        } finally {
            Logger2.disabled = false;
        }
    }
}
