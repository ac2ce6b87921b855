package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.onetrack.storage.BackgroundExecutor;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    // A platform event goes DataCollectFactory -> OneTrack -> a valid Event -> EventStore.insertRecord, where the
    // database can't be opened: its name is a lost string (""). So nothing is stored and nothing reaches the server.
    @Test
    public void platformEventReachesTheStoreWhoseLostDatabaseNameStopsIt() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Field instance = OneTrack.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);  // a fresh tracker: the platform's start may have made one in an earlier test
        OneTrack.createInstance(RuntimeEnvironment.getApplication(), new Configuration.Builder().setAppId("1")
                .setUploadUrl(base + "/upload").setConfigUrl(base + "/config").setHost(base + "/event").build());

        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4160).build());
        FutureTask<Void> stored = new FutureTask<>(() -> { }, null);
        BackgroundExecutor.post(stored);
        stored.get(10, TimeUnit.SECONDS);

        Throwable failure = ShadowLog.getLogs().stream().map(log -> log.throwable)
                .filter(t -> t instanceof StringIndexOutOfBoundsException
                        && Arrays.toString(t.getStackTrace()).contains("EventStore.insertRecord"))
                .findFirst().orElse(null);
        assertNotNull(failure);
        assertEquals(0, requests.size());
        server.stop(0);
    }
}
