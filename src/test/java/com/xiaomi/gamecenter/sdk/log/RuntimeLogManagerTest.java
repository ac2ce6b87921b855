/*
 * Points log uploads at a local HTTP server, logs in on one start so that session's log file
 * records "login false", then exits and starts again. The second start uploads the earlier log and
 * deletes it, and the test checks that a request body carries that text. Bodies are kept in a
 * CopyOnWriteArrayList because the server's handler thread adds them while the test thread reads
 * them.
 */
package com.xiaomi.gamecenter.sdk.log;

import static org.junit.Assert.assertTrue;

import com.game.GameActivity;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.GameTestSupport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLogManagerTest {
    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
        GameTestSupport.stopPlatform();
    }

    @Test
    public void lastSessionsLogIsUploadedAtTheNextStart() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<String>();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            // A length of -1 sends a 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Both URLs point at the local server, so the upload reaches it whichever one the manager
        // uses.
        LogConnectionProvider.debugUrl = LogConnectionProvider.releaseUrl =
                "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        GameActivity game = GameTestSupport.startPlatform().get();
        List<Integer> codes = new CopyOnWriteArrayList<Integer>();
        MiCommplatform.getInstance().miLogin(game, (code, info) -> codes.add(code));
        GameTestSupport.await(() -> !codes.isEmpty());
        RuntimeLogManager manager = RuntimeLogManager.getInstance();
        // Logs for this app live in a folder named after the package inside the manager's cache
        // directory.
        File dir = new File(RuntimeLogManager.getCacheDir(manager), game.getPackageName());
        GameTestSupport.await(() -> dir.listFiles() != null && dir.listFiles().length > 0);
        File log = dir.listFiles()[0];
        GameTestSupport.await(() -> new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("login false"));
        // the cleanup that each start runs knows the log still being written, so it isn't uploaded before its end
        assertTrue(RuntimeLogManager.listLogFiles(manager, RuntimeLogManager.getCacheDir(manager))
                .contains(RuntimeLogManager.getWriters(manager).values().iterator().next().getPath()));
        // Exit ends the session, so its log is no longer the one being written at the next start.
        MiCommplatform.getInstance().miAppExit(game, code -> { });

        GameTestSupport.startPlatform();
        // The log is deleted once the next start has uploaded it; the body check follows.
        GameTestSupport.await(() -> !log.exists());
        assertTrue(bodies.stream().anyMatch(body -> body.contains("login false")));
    }
}
