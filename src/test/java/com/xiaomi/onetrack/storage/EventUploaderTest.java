package com.xiaomi.onetrack.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.f.HttpClient;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.ServerConfig;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    // The addresses come from the Configuration and point at a local server, but with the lost protocol names no
    // request leaves: the store's query fails (nothing to upload), the POST method is "" (ProtocolException), the
    // form signature's digest is "" and the key exchange has no AES key generator.
    @Test
    public void uploadConfigFetchAndKeyExchangeSendNothingWithTheLostNames() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Configuration configuration = new Configuration.Builder().setAppId("1")
                .setUploadUrl(base + "/upload").setConfigUrl(base + "/config").setHost(base + "/event").build();
        AppContext.init(RuntimeEnvironment.getApplication(), configuration);
        ServerConfig.getInstance().init(configuration);

        assertTrue(EventUploader.getInstance().uploadBatches(2));
        assertNull(HttpClient.post(ServerConfig.getInstance().getUrl(), new byte[]{1, 2, 3}));
        ConfigManager.forceFetch();
        assertNull(com.xiaomi.onetrack.crypto.ConfigManager.getInstance().fetchConfig());

        assertEquals("", Prefs.getConfigJson());
        assertEquals(0, requests.size());
        server.stop(0);
    }
}
