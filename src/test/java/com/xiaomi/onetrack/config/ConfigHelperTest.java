package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.lang.reflect.Field;
import java.util.Map;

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

    // A config kept from an earlier fetch sets each level's interval (its keys are lost: "" holds level and interval).
    @Test
    public void keptConfigSetsTheLevelsInterval() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        Prefs.setConfigJson("{\"\":[{\"\":3},{\"\":0}]}");
        Field intervals = ConfigManager.class.getDeclaredField("intervals");
        intervals.setAccessible(true);
        try {
            assertEquals(3, ConfigHelper.getIntervalConfig(2));
            assertEquals(60000, ConfigHelper.getIntervalConfig(0));
        } finally {
            ((Map<?, ?>) intervals.get(null)).clear();
        }
    }
}
