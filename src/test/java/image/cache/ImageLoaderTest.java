/*
 * Robolectric test of ImageLoader against a local HTTP server that serves one PNG and counts
 * requests. Two fetches of the same URL must cost one request. The test also checks that the
 * decoded bitmaps keep their size and their transparency. Callbacks are awaited by idling the main
 * looper in a bounded polling loop.
 */
package image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.core.startup.LifecycleBridgeTest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private String url;
    /**
     * Counts server hits; a second hit would mean the cache was missed.
     */
    private int requests;
    private final List<Bitmap> loaded = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Width and height differ (16 × 8), so a swapped size would fail the checks; the
        // transparent corner pixel checks that alpha survives.
        Bitmap image = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        image.setPixel(0, 0, Color.TRANSPARENT);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        // Port 0 picks a free port, and the URL is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/icon.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests++;
                // Sends the exact body length and then the whole PNG, closing the stream with
                // try-with-resources.
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/icon.png";
    }

    @After
    public void stop() {
        // Stops without waiting for open exchanges, then resets the shared process state.
        server.stop(0);
        LifecycleBridgeTest.resetProcess();
    }

    // The first load downloads the image; the second comes from the disk cache.
    @Test
    public void imageIsDownloadedOnceThenReadFromDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader.LoadCallback callback = new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                loaded.add(bitmap);
            }

            @Override
            public void onError(String url, String error) {
                // Throwing turns any load error into a failure; if it is thrown off the test
                // thread, awaitLoaded still fails on the missing bitmap.
                throw new AssertionError(error);
            }
        };
        ImageLoader.instance().fetch(app, url, callback);
        awaitLoaded(1);
        // The cache must already hold the URL before the second fetch starts.
        assertTrue(ImageLoader.instance().isCached(url));
        ImageLoader.instance().fetch(app, url, callback);
        awaitLoaded(2);

        // One request across two loads shows that the second load never reached the server.
        assertEquals(1, requests);
        assertEquals(16, loaded.get(1).getWidth());
        assertEquals(8, loaded.get(1).getHeight());
        // the callbacks' copies keep the image's alpha, so a transparent pixel stays transparent
        assertEquals(Bitmap.Config.ARGB_8888, loaded.get(0).getConfig());
        assertEquals(0, Color.alpha(loaded.get(0).getPixel(0, 0)));
    }

    private void awaitLoaded(int count) throws InterruptedException {
        // Up to 300 rounds of idling plus 20 ms sleeps, about 6 s of real time. Idling lets
        // callbacks posted to the main looper run while loading goes on elsewhere.
        for (int i = 0; i < 300 && loaded.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, loaded.size());
        // For example, count 2 checks that the second bitmap arrived and is not null.
        assertNotNull(loaded.get(count - 1));
    }
}
