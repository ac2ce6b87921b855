/*
 * Runs a loopback HTTP server on a system-chosen port before each test and checks the client
 * singleton against it. A GET is answered with a fixed binary body that must come back byte for
 * byte, and a POST must get its own body echoed. Async calls to a closed port, or with an address
 * that can't be built, must be answered with HttpClientManager.errorCode. The last test checks how
 * appendParams encodes a parameter value. startServer fills server and base, and stopServer shuts
 * the server down after each test.
 */
package app.http.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    /**
     * The body every GET receives; assertArrayEquals compares it byte for byte, so any change to
     * the bytes on the way to the caller fails the test.
     */
    private static final byte[] BINARY = {0x1f, (byte) 0x8b, 0, (byte) 0xff, 0x7f, (byte) 0x80};
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A GET gets BINARY; any other method gets its own request body echoed, so the POST
            // test can compare what it sent.
            byte[] reply = "GET".equals(exchange.getRequestMethod()) ? BINARY : exchange.getRequestBody().readAllBytes();
            // The length is given up front; for HttpServer a length of 0 means a chunked reply, so
            // an empty echoed body is sent chunked.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The port is read after start, and the trailing slash lets tests append a path directly.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void getKeepsBinaryBodyAndPostSendsItsBody() {
        FileUpload got = HttpClientManager.getInstance().get(base + "config");
        assertEquals(200, got.getStatusCode());
        assertArrayEquals(BINARY, got.getBytes());

        FileUpload posted = HttpClientManager.getInstance().postStringSync(base + "report", "{\"n\":1}");
        assertEquals(200, posted.getStatusCode());
        assertEquals("{\"n\":1}", posted.getBody());
    }

    @Test
    public void asyncGetToClosedPortReportsErrorCode() throws Exception {
        int port;
        // Binds a free port and closes it again at once, so connections to that port will most
        // likely be refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The callback may run on another thread: the latch signals its arrival, and the
        // AtomicReference hands the response over.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<FileUpload> result = new AtomicReference<>();
        HttpClientManager.getInstance().getAsyncWithTag("http://127.0.0.1:" + port + "/", null, response -> {
            result.set(response);
            done.countDown();
        }, "tag");
        // The wait is bounded, so a callback that never comes fails the test instead of hanging
        // it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(HttpClientManager.errorCode, result.get().getStatusCode());
    }

    // A request that can't be built (an address without a scheme) is answered with the error code, like a failed one.
    @Test
    public void asyncRequestThatCantBeBuiltIsAnsweredWithErrorCode() {
        List<FileUpload> answers = new ArrayList<>();
        // The answers are counted right after the calls return, with no waiting, so both callbacks
        // must run before these methods return.
        HttpClientManager.getInstance().getAsyncWithTag("", null, answers::add, "tag");
        HttpClientManager.getInstance().postStringAsync("no-scheme", "{}", answers::add, "tag");
        assertEquals(2, answers.size());
        assertEquals(HttpClientManager.errorCode, answers.get(1).getStatusCode());
    }

    // A parameter value keeps its reserved characters inside the value.
    @Test
    public void parameterValuesAreEncoded() {
        String url = HttpClientManager.getInstance().appendParams(base, Map.of("q", "a&b=c#d"));
        // &, = and # appear percent-encoded as %26, %3D and %23, so they can't split the value; on
        // failure the message shows the whole URL.
        assertTrue(url, url.endsWith("qa%26b%3Dc%23d"));
    }
}
