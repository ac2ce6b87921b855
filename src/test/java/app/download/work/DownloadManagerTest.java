package app.download.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import app.core.startup.LifecycleBridgeTest;
import app.notification.NotificationHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final byte[] CONTENT = new byte[100000];

    private HttpServer server;
    private String url;
    private final List<String> ranges = new ArrayList<>();
    private final List<DownloadEvent> events = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        for (int i = 0; i < CONTENT.length; i++) {
            CONTENT[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/game.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                exchange.sendResponseHeaders(range == null ? 200 : 206, CONTENT.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(CONTENT, from, CONTENT.length - from);
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/game.bin";
    }

    @After
    public void stop() {
        server.stop(0);
        EventBus.getDefault().unregister(DownloadManager.instance);
        DownloadManager.instance = null;
        NotificationHelper.instance = null;
        LifecycleBridgeTest.resetProcess();
    }

    // As SdkBridge.showMessage asks for it: the file arrives and its notification ends at 100 %.
    @Test
    public void downloadEndsAsFileWithFinishedNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance(app);
        long id = manager.enqueue(new DownloadManager.TaskInfo(url).setAutoRetry(true).setAcceptRanges(true));
        manager.addListener(id, this::onEvent);

        DownloadEvent last = awaitEnd();
        assertEquals(DownloadEvent.STATUS_SUCCESS, last.getStatus());
        assertEquals(DownloadEvent.STATUS_START, events.get(0).getStatus());
        assertArrayEquals(CONTENT, Files.readAllBytes(last.file.toPath()));
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(100, shown.get(0).extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(last.file, NotificationHelper.getInstance(app).getFile(url));
    }

    // A task that accepts ranges continues a partly downloaded file.
    @Test
    public void partlyDownloadedFileIsContinued() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance(app);
        File partial = new File(manager.getDownloadRoot(app), "game.bin");
        partial.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(Arrays.copyOf(CONTENT, 30000));
        }
        long id = manager.enqueue(new DownloadManager.TaskInfo(url).setAcceptRanges(true));
        manager.addListener(id, this::onEvent);

        DownloadEvent last = awaitEnd();
        assertEquals(DownloadEvent.STATUS_SUCCESS, last.getStatus());
        assertEquals(Arrays.asList("bytes=30000-"), ranges);
        assertArrayEquals(CONTENT, Files.readAllBytes(partial.toPath()));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    private void onEvent(DownloadEvent event) {
        events.add(event);
    }

    private DownloadEvent awaitEnd() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!events.isEmpty() && events.get(events.size() - 1).getStatus() >= DownloadEvent.STATUS_SUCCESS) {
                return events.get(events.size() - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no end event: " + events.size());
    }
}
