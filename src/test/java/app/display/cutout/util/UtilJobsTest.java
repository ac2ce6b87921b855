package app.display.cutout.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.startup.LifecycleBridgeTest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    // Lost keys are all "", so one key holds values of several types: a read of another type gives the default.
    @Test
    public void storesKeepValuesAndGiveDefaultsForAnotherType() {
        KvStore.putLong("", 42L);
        KvStore.prefs = null;
        KvStore.init(RuntimeEnvironment.getApplication());
        assertEquals(42L, KvStore.getLong("", 0L));
        assertEquals(7, KvStore.getInt("", 7));
        assertEquals("d", PrefStore.getString("", "d"));
        KvStore.getMMKV().putString("", "id");
        assertEquals("id", KvStore.getString("", ""));
        assertEquals(false, PrefStore.getBoolean("", false));
    }

    @Test
    public void workFromAnotherThreadRunsOnTheMainThread() throws Exception {
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ranOn.set(Thread.currentThread());
                    }
                });
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    // Logcat lines name the calling method, even with the lost separators.
    @Test
    public void logLinesNameTheCaller() {
        Logger2.info("", "message");
        AdLog.e("", "failure");
        String lines = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines += item.msg + "\n";
        }
        assertTrue(lines, lines.contains("logLinesNameTheCaller") && lines.contains("message") && lines.contains("failure"));
    }
}
