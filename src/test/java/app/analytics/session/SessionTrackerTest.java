/*
 * Drives the analytics path end to end under Robolectric. Events recorded through the facade, the
 * plugin manager's lifecycle calls or the remote config manager reach a local HttpServer, which
 * gunzips each POST body into a queue the tests poll. The server and its base address are
 * class-wide static state. Each test's setup drains and drops the worker pool and stops the timed
 * upload, so the only upload seen comes from the job under test. Teardown resets the singletons
 * and the server reply. Any non-POST request, such as a config fetch, gets whatever bytes
 * configReply holds.
 */
package app.analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.app.analytics.AnalyticsFacade;
import com.sdk.plugin.PluginManager;
import com.sun.net.httpserver.HttpServer;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.LocaleResolver;
import app.db.RecordUploader;
import app.display.cutout.util.KvStore;
import app.net.SettingsStore;
import app.net.TaskExecutor;
import app.resources2.Scheduler;
import app.sdk.analytics.core.config.Defaults;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    /**
     * Decompressed text of each POST body the server receives, in arrival order; a blocking queue
     * lets a test wait up to ten seconds for an upload made on another thread.
     */
    private static final LinkedBlockingQueue<String> uploads = new LinkedBlockingQueue<>();
    /**
     * Body returned to every non-POST request; empty means a 200 with no body at all, and tearDown
     * puts it back to empty.
     */
    private static byte[] configReply = new byte[0];
    private static HttpServer server;
    private static String base;
    private Application app;

    // a process that finds the records its last run could not send; the server is there before the SDK starts
    public static class LastRun extends LocaleResolver {
        /**
         * Writes one pending record line into the uploader's file before the super call, so it is
         * already on disk before any superclass startup code runs.
         */
        @Override
        public void attachBaseContext(Context context) {
            try (FileWriter out = new FileWriter(new File(context.getFilesDir(), RecordUploader.FILE_NAME))) {
                out.write("{\"last_run\":{\"level\":\"3\"}}\n");
            } catch (IOException e) {
                // Rethrown unchecked because attachBaseContext cannot declare IOException.
                throw new RuntimeException(e);
            }
            super.attachBaseContext(context);
        }

        /**
         * The timed upload is stopped and the server URL set before super.onCreate, so the start's
         * own upload of the pending record goes to this class's server; base is already set
         * because startServer runs first.
         */
        @Override
        public void onCreate() {
            stopTimedUpload();
            Defaults.SERVER_URL = base + "stat";
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = configReply;
            // POSTs are uploads: the gzip body is unpacked and queued and the reply is empty; any
            // other method gets the config reply.
            if ("POST".equals(exchange.getRequestMethod())) {
                uploads.add(new String(SettingsStore.gzipDecompress(exchange.getRequestBody().readAllBytes()), "UTF-8"));
                reply = new byte[0];
            }
            // For HttpServer a length of -1 means no body while 0 would mean chunked, so an empty
            // reply maps to -1.
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The first test starts from the same reset state tearDown leaves between tests.
        newProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    // each test is a new process: no stores, settings, uploader (with an upload in flight) or timers left from before
    static void newProcess() {
        LifecycleBridgeTest.resetProcess();
        SettingsStore.instance = null;
        // Cancelled through the singleton, which is not dropped here, so this process's timer does
        // not run on into the next test.
        ConfigSyncTimer.getInstance().cancelTimer();
        RecordUploader.instance = null;
        stopTimedUpload();
    }

    // the start's timed upload sends whatever is recorded (its period, 1 or 30 s, rides on a lost key that other
    // jobs write too): it is stopped so that an upload comes only from the job under test
    static void stopTimedUpload() {
        // Only the scheduler's executor is shut down and nulled; shutdownNow also interrupts an
        // upload already running.
        Scheduler scheduler = Scheduler.getInstance();
        // Already null when stopped once before, e.g. by LastRun.onCreate and then again by setUp.
        if (scheduler.executor != null) {
            scheduler.executor.shutdownNow();
            scheduler.executor = null;
        }
    }

    // the start's own upload, queued on the worker pool, ends before a test points the uploader at the server
    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // Dropped so each test builds the config manager afresh.
        RemoteConfigManager.instance = null;
        stopTimedUpload();
        // shutdown lets queued tasks finish, including the start's own upload; awaitTermination
        // then waits up to 10 s and the assert fails the test if the pool has not ended.
        TaskExecutor.getInstance().executor.shutdown();
        assertTrue(TaskExecutor.getInstance().executor.awaitTermination(10, TimeUnit.SECONDS));
        // A shut-down pool rejects new tasks, so the singleton is dropped before the test's own
        // work.
        TaskExecutor.instance = null;
    }

    @After
    public void tearDown() {
        newProcess();
        uploads.clear();
        configReply = new byte[0];
        RemoteConfigManager.instance = null;
        // Cleared so no later test uploads to this server unless it sets the URL itself.
        Defaults.SERVER_URL = "";
    }

    @Test
    @Config(application = LastRun.class)
    public void recordsTheLastRunCouldNotSendAreSentAtTheStart() throws Exception {
        // The upload runs off the test thread during the start, so the test waits up to 10 s; null
        // means none arrived.
        String body = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        assertTrue(body, body.contains("{\"last_run\":{\"level\":\"3\"}}"));
    }

    @Test
    public void thirtiethRecordSendsTheBatchWithoutAPause() throws Exception {
        // With the timed upload stopped, only the batch reaching thirty records can make the
        // upload awaited below.
        Defaults.SERVER_URL = base + "stat";
        for (int i = 0; i < 30; i++) {
            AnalyticsFacade.startLevel2("world-1");
        }
        String body = uploads.poll(10, TimeUnit.SECONDS);
        // The count below splits with limit -1 so trailing empty pieces are kept: 30 matches give
        // 31 pieces.
        assertNotNull(body);
        // each level start is one record with the level's name
        assertEquals(30, body.split("\"adtype\":\"world-1\"", -1).length - 1);
    }

    @Test
    public void aClosedScreenStopsTheTimedConfigSync() {
        // The start arms the config sync timer; a bare Activity's destroy is enough to clear it.
        assertNotNull(ConfigSyncTimer.getInstance().timer);
        Robolectric.buildActivity(Activity.class).setup().destroy();
        assertNull(ConfigSyncTimer.getInstance().timer);
    }

    @Test
    public void facadeEventIsRecordedAndUploadedOnPause() throws Exception {
        Defaults.SERVER_URL = base + "stat";
        // The plugin manager's attach and onCreate are called by hand because the bare Activity is
        // not wired to it; onPause then leads to the upload.
        PluginManager.getInstance().applicationAttachBaseContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PluginManager.getInstance().onCreate(activity);

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "7");
        AnalyticsFacade.trackEventWithParams("level_up", params);
        PluginManager.getInstance().onPause(activity);

        String body = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        // The record keys the event name to an object holding the params, e.g. "level_up":{ ...
        // "level":"7" ... }.
        assertTrue(body, body.contains("\"level_up\":{") && body.contains("\"level\":\"7\""));
    }

    @Test
    public void remoteConfigRulesDecideWhichEventsAreKept() throws Exception {
        // The reply is gzipped to match the fetch's decompression; names under events are dropped
        // and names under rules are counted.
        configReply = SettingsStore.getInstance().gzipCompress("{\"events\":[\"open\",\"spam\"],\"rules\":[\"spam\"]}");
        // The assertions follow straight after, so the fetch has applied the lists by the time it
        // returns.
        RemoteConfigManager.getInstance().fetchConfig(base + "config");
        SessionTracker tracker = SessionTracker.getInstance();
        HashMap<String, Object> data = new HashMap<>();

        // filterEvent returns true to keep an event: open is listed in events and dropped, other
        // is unlisted and kept.
        assertFalse(tracker.filterEvent("open", data));
        assertTrue(tracker.filterEvent("other", data));
        // spam is in both lists; its rules entry keeps it and adds one to its counter under
        // RULES_KEY plus the name.
        assertTrue(tracker.filterEvent("spam", data));
        assertEquals(1, KvStore.getInt(RemoteConfigManager.RULES_KEY + "spam", 0));

        // With report mode 0 the events list drops nothing, so open is kept.
        SettingsStore.getInstance().setInt(SettingsStore.REPORT_MODE_KEY, 0);
        assertTrue(tracker.filterEvent("open", data));
    }

    // Each ad report adds one to the ad's count (the lost prefix leaves the ad's name, plus its extra for other
    // types); the 30th sends one event of the ad's name and starts the count again.
    @Test
    public void everyThirtiethAdReportSendsOneCountEvent() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("", "rewarded");
        for (int i = 0; i < 29; i++) {
            manager.reportEvent(1, "banner", null);
            manager.reportEvent(2, "video", extra);
        }
        assertEquals(29, KvStore.getInt("banner", 0));
        assertEquals(29, KvStore.getInt("videorewarded", 0));
        // A count of 0 shows nothing was recorded while the counters were below thirty.
        assertEquals(0, RecordUploader.getInstance().getCount());

        manager.reportEvent(1, "banner", null);
        manager.reportEvent(2, "video", extra);
        // Both counters are back at zero after the 30th report.
        assertEquals(0, KvStore.getInt("banner", 0) + KvStore.getInt("videorewarded", 0));
        List<String> records = RecordUploader.getInstance().records;
        // Two records in report order; the type-2 record is named video, not videorewarded.
        assertEquals(2, records.size());
        assertTrue(records.get(0), records.get(0).startsWith("{\"banner\":{"));
        assertTrue(records.get(1), records.get(1).startsWith("{\"video\":{"));
    }
}
