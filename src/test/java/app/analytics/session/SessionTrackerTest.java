package app.analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.app.analytics.AnalyticsFacade;
import com.sdk.plugin.PluginManager;
import com.sun.net.httpserver.HttpServer;

import app.display.cutout.util.KvStore;
import app.net.SettingsStore;
import app.sdk.analytics.core.config.Defaults;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {
    private final LinkedBlockingQueue<String> uploads = new LinkedBlockingQueue<>();
    private byte[] configReply = new byte[0];
    private HttpServer server;
    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        KvStore.prefs = null;
        KvStore.init(app);
        RemoteConfigManager.instance = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = configReply;
            if ("POST".equals(exchange.getRequestMethod())) {
                uploads.add(new String(SettingsStore.gzipDecompress(readAll(exchange.getRequestBody())), "UTF-8"));
                reply = new byte[0];
            }
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        RemoteConfigManager.instance = null;
        Defaults.SERVER_URL = "";
    }

    @Test
    public void facadeEventIsRecordedAndUploadedOnPause() throws Exception {
        Defaults.SERVER_URL = base + "stat";
        PluginManager.getInstance().applicationAttachBaseContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PluginManager.getInstance().onCreate(activity);

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "7");
        AnalyticsFacade.trackEventWithParams("level_up", params);
        PluginManager.getInstance().onPause(activity);

        String body = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        assertTrue(body, body.contains("\"level_up\":{") && body.contains("\"level\":\"7\""));
    }

    @Test
    public void remoteConfigRulesDecideWhichEventsAreKept() throws Exception {
        configReply = SettingsStore.getInstance().gzipCompress("{\"events\":[\"open\",\"spam\"],\"rules\":[\"spam\"]}");
        RemoteConfigManager.getInstance().fetchConfig(base + "config");
        SessionTracker tracker = SessionTracker.getInstance();
        HashMap<String, Object> data = new HashMap<>();

        assertFalse(tracker.filterEvent("open", data));
        assertTrue(tracker.filterEvent("other", data));
        assertTrue(tracker.filterEvent("spam", data));
        assertEquals(1, KvStore.getInt(RemoteConfigManager.RULES_KEY + "spam", 0));

        SettingsStore.getInstance().setInt(SettingsStore.REPORT_MODE_KEY, 0);
        assertTrue(tracker.filterEvent("open", data));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
