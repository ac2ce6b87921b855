package app.resources.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.startup.LifecycleBridgeTest;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The Umeng wrapper's event calls, which nothing in the program makes, tested through its own methods.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsWrapperTest {

    @Before
    public void forgetStartEvents() {
        MobclickAgent.events.clear();
    }

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    // An event with data goes with the app's params (all under the lost key, the package name last); one without,
    // alone.
    @Test
    public void eventReachesUmengWithTheAppParamsOrAlone() {
        Map<String, Object> data = new HashMap<>();
        data.put("item", "sword");
        Analytics.reportEvent("buy", data);
        Analytics.reportEvent("open", null);

        Map<String, ?> buy = sent("buy").params;
        assertEquals("sword", buy.get("item"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), buy.get(""));
        assertNull(sent("open").params);
    }

    // A timed event carries its duration (the last value under the lost key); an event keeps its extra params.
    @Test
    public void timedEventCarriesItsDurationAndAnEventItsExtras() {
        Analytics.trackDuration("load", 12);
        Map<String, Object> extras = new HashMap<>();
        extras.put("level", 7);
        Analytics.onEvent("level_up", extras);

        assertEquals("12", sent("load").params.get(""));
        assertEquals(7, sent("level_up").params.get("level"));
    }

    private static MobclickAgent.Event sent(String id) {
        synchronized (MobclickAgent.events) {
            for (MobclickAgent.Event event : MobclickAgent.events) {
                if (event.id.equals(id)) {
                    return event;
                }
            }
        }
        throw new AssertionError("no event " + id + " in " + MobclickAgent.events.size());
    }
}
