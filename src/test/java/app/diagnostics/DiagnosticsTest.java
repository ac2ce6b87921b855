package app.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;
import app.display.cutout.util.KvStore;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Jobs of this package that nothing in the program calls, tested through their own methods.
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    // A log is posted to the address the settings give (under the lost key), again until the server takes it.
    @Test
    public void logIsPostedAgainUntilTheServerTakesIt() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(bodies.size() == 1 ? 500 : 200, -1);
            exchange.close();
        });
        server.start();
        try {
            SdkBridge.instance().getSettings().values.put("", "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
            LogUploader.getInstance().upload("crash at start");
            assertEquals(Arrays.asList("crash at start", "crash at start"), bodies);
        } finally {
            server.stop(0);
        }
    }

    // A config is kept (under the lost key) and read; an empty one is refused.
    @Test
    public void configIsKeptAndReadAndAnEmptyOneIsRefused() {
        ShareConfig config = ShareConfig.getInstance();
        config.save("");
        assertFalse(config.isLoaded());

        config.save("{\"\":\"2\"}");
        assertTrue(config.isLoaded());
        assertEquals("{\"\":\"2\"}", KvStore.getString("", ""));
        assertEquals(2, config.getCount());
    }
}
