package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;

import app.settings.provider.SettingsManager;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.config.StoredRecord;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.storage.BackgroundExecutor;
import com.xiaomi.onetrack.util.oaid.a.g;
import com.xiaomi.onetrack.util.InstanceIdManager;
import com.xiaomi.onetrack.util.Prefs;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    // a fresh tracker whose addresses point at a local server: the platform's start may have made one before
    private void startTracker() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Field instance = OneTrack.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        OneTrack.createInstance(RuntimeEnvironment.getApplication(), new Configuration.Builder().setAppId("1")
                .setUploadUrl(base + "/upload").setConfigUrl(base + "/config").setHost(base + "/event").build());
    }

    private static void trackAndWaitForTheStore() throws Exception {
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4160).build());
        FutureTask<Void> stored = new FutureTask<>(() -> { }, null);
        BackgroundExecutor.post(stored);
        stored.get(10, TimeUnit.SECONDS);
    }

    // A platform event goes DataCollectFactory -> OneTrack -> a valid Event -> EventStore.insertRecord, where the
    // database can't be opened: its name is a lost string (""). So nothing is stored and nothing reaches the server.
    @Test
    public void platformEventReachesTheStoreWhoseLostDatabaseNameStopsIt() throws Exception {
        startTracker();
        trackAndWaitForTheStore();

        Throwable failure = ShadowLog.getLogs().stream().map(log -> log.throwable)
                .filter(t -> t instanceof StringIndexOutOfBoundsException
                        && Arrays.toString(t.getStackTrace()).contains("EventStore.insertRecord"))
                .findFirst().orElse(null);
        assertNotNull(failure);
        assertEquals(0, requests.size());
    }

    // The event's priority comes from the app's per-event config, looked up by the app id and the package name.
    @Test
    @SuppressWarnings("unchecked")
    public void trackedEventReadsItsPriorityFromThePerEventConfig() throws Exception {
        startTracker();
        List<String> asked = new CopyOnWriteArrayList<>();
        JSONObject item = new JSONObject() {
            @Override
            public int getInt(String key) {
                asked.add(key);
                return Event.PRIORITY_HIGH;
            }
        };
        item.put("", RuntimeEnvironment.getApplication().getPackageName());  // the item's name key is lost: ""
        StoredRecord record = new StoredRecord();
        record.extras = new JSONObject().put("", new JSONArray().put(item));
        Field cache = ConfigManager2.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<String, StoredRecord>) cache.get(ConfigManager2.getInstance())).put("1", record);

        trackAndWaitForTheStore();
        assertEquals(1, asked.size());
    }

    // The event's OAID is read once through the settings id reader and kept for the next events.
    @Test
    public void trackedEventsReadTheOaidOnceFromTheSettingsProvider() throws Exception {
        SettingsManager.instance = null;
        SettingsManager.reader = null;
        SettingsManager.cachedValue = null;
        int[] queries = {0};
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse(""),
                new BaseCursor() {
                    private boolean read;

                    @Override
                    public boolean moveToNext() {
                        queries[0]++;
                        return !read && (read = true);
                    }

                    @Override
                    public int getColumnIndex(String column) {
                        return 0;
                    }

                    @Override
                    public String getString(int column) {
                        return "oaid-7";
                    }

                    @Override
                    public void close() {
                    }
                });
        startTracker();
        trackAndWaitForTheStore();
        trackAndWaitForTheStore();
        assertEquals(1, queries[0]);
    }

    // The event header's instance id is made once per install and kept in the tracker's prefs: the next process
    // (its in-memory id gone) reads the same one back.
    @Test
    public void trackedEventsKeepOneInstanceIdInTheTrackersPrefs() throws Exception {
        Field inMemory = InstanceIdManager.class.getDeclaredField("instanceId");
        inMemory.setAccessible(true);
        inMemory.set(InstanceIdManager.getInstance(), null);
        startTracker();
        trackAndWaitForTheStore();
        String first = Prefs.getInstanceId();
        assertEquals(first, UUID.fromString(first).toString());

        inMemory.set(InstanceIdManager.getInstance(), null);
        trackAndWaitForTheStore();
        assertEquals(first, Prefs.getInstanceId());
    }

    // The vendor id service's binder proxy: its code 3 call gives the id the service answers (nothing binds it yet),
    // its code 2 call the boolean it answers
    @Test
    public void oaidProxyReadsTheIdTheServiceAnswers() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 2) {
                    reply.writeInt(1);
                } else {
                    reply.writeString(code == 3 ? "oaid-9" : null);
                }
                return true;
            }
        };
        assertEquals("oaid-9", new g.a_2.a_3(service).b());
        assertTrue(new g.a_2.a_3(service).a());
    }

    // Text that fails to encrypt or decrypt (the cipher name is lost, so each one fails) gives null, as the byte calls do
    @Test
    public void textThatFailsToEncryptOrDecryptGivesNull() {
        assertNull(AesUtil.decryptHexToString("00ff", "key"));
        assertNull(AesUtil.encryptToBase64("text", "key"));
        assertNull(AesUtil.encryptToString("text", "key"));
    }
}
