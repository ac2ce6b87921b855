package app.display.cutout.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.core.startup.LifecycleBridgeTest;
import app.core.startup.SdkBridge;

import com.splash.SplashActivity;

import core.app.ManagerBase;

import image.cache.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    @After
    public void endProcess() {
        ElapsedTimeTracker.instance = null;
        LifecycleBridgeTest.resetProcess();
    }

    // Lost keys are all "", so one key holds values of several types: a read of another type gives the default.
    @Test
    public void storesKeepValuesAndGiveDefaultsForAnotherType() {
        KvStore.putLong("", 42L);
        KvStore.prefs = null;
        KvStore.init(RuntimeEnvironment.getApplication());
        assertEquals(42L, KvStore.getLong("", 0L));
        assertEquals(7, KvStore.getInt("", 7));
        assertEquals("d", PrefStore.getString("", "d"));
        KvStore.getMMKV().putString("", "id");
        assertEquals("id", KvStore.getString("", ""));
        assertEquals(false, PrefStore.getBoolean("", false));
    }

    @Test
    public void workFromAnotherThreadRunsOnTheMainThread() throws Exception {
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ranOn.set(Thread.currentThread());
                    }
                });
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    // Logcat lines name the calling method, even with the lost separators.
    @Test
    public void logLinesNameTheCaller() {
        Logger2.info("", "message");
        AdLog.e("", "failure");
        String lines = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines += item.msg + "\n";
        }
        assertTrue(lines, lines.contains("logLinesNameTheCaller") && lines.contains("message") && lines.contains("failure"));
    }

    // An answer kept from before (under the lost key) makes the consent clear the app's caches and files.
    @Test
    @Config(application = LifecycleBridgeTest.ConsentFirstApplication.class)
    public void consentAfterAKeptAnswerClearsCachesAndFiles() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.html");
        File saved = new File(new File(app.getFilesDir(), "web"), "state.json");
        assertTrue(saved.getParentFile().mkdirs() && saved.createNewFile() && cached.createNewFile());
        PrefStore.putString("", "earlier");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ManagerBase.getInstance(splash).listener.onAccept();
        assertFalse(cached.exists());
        assertFalse(saved.exists());
    }

    // The start's time sync asks the time server (the lost host name is the local one) and the clock follows it.
    @Test
    public void clockFollowsTheTimeServer() throws Exception {
        final long ahead = 3_600_000L;
        ElapsedTimeTracker clock = ElapsedTimeTracker.getInstance();
        try (final DatagramSocket server = new DatagramSocket(new InetSocketAddress("127.0.0.1", 123))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] request = new byte[48];
                    try {
                        while (true) {
                            DatagramPacket packet = new DatagramPacket(request, request.length);
                            server.receive(packet);
                            // server mode, stratum 1; the request's transmit time echoed; receive and transmit times
                            ByteBuffer reply = ByteBuffer.allocate(48).put(0, (byte) 0x24).put(1, (byte) 1);
                            reply.put(24, request, 40, 8);
                            int seconds = (int) ((System.currentTimeMillis() + ahead) / 1000 + 2208988800L);
                            reply.putInt(32, seconds).putInt(40, seconds);
                            server.send(new DatagramPacket(reply.array(), 48, packet.getSocketAddress()));
                        }
                    } catch (IOException closed) {
                        // the test is over
                    }
                }
            }).start();
            clock.syncTime();
            for (int i = 0; i < 200 && !clock.syncTimeFlag; i++) {
                Thread.sleep(10);
            }
        }
        assertEquals(System.currentTimeMillis() + ahead, clock.getNow().getTime(), 3000);
    }

    // Each launch stores its time; the install time is the one kept from before.
    @Test
    public void launchKeepsTheStoredInstallTimeAndStoresItsOwnTime() {
        long earlier = System.currentTimeMillis() - 3 * 86_400_000L;
        KvStore.putLong("", earlier);
        SdkBridge.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        SdkInitializer usage = SdkInitializer.getShared();
        assertEquals(earlier, usage.installTime);
        assertTrue(usage.lastLaunch > earlier);
        assertEquals(usage.lastLaunch, KvStore.getLong("", 0L));
    }

    // An image kept on disk is named by the MD5 hex of its address.
    @Test
    public void diskCacheNamesTheFileByTheAddressDigest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/ad/icon.png";
        ImageLoader.instance().saveToDisk(app, url, new byte[] {1, 2, 3});
        String hex = "";
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) {
            hex += String.format("%02x", b);
        }
        assertEquals(3, new File(app.getDir("", 0), hex).length());
    }

    // A bitmap keeps its pixels through PNG bytes and a file, is scaled to the size asked for, and a PNG resource
    // is read as drawn.
    @Test
    public void bitmapKeepsItsPixelsThroughPngAndIsScaled() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        File png = new File(application.getCacheDir(), "shot.png");
        Files.write(png.toPath(), BitmapUtils.toPngBytes(bitmap, false));
        Bitmap read = BitmapUtils.decodeFile(png.getPath());
        assertEquals(Color.RED, read.getPixel(1, 1));

        Bitmap scaled = BitmapUtils.scaleBitmap(read, 8, 6);
        assertEquals(8, scaled.getWidth());
        assertEquals(6, scaled.getHeight());
        assertEquals(24, BitmapUtils.decodeResource(application.getResources(), app.R.drawable.mimo_ad_logo).getWidth());
    }

    // A download that fails gives no file path, and no bitmap even after an earlier download gave one.
    @Test
    public void failedDownloadGivesNoFileAndNoBitmap() throws IOException {
        String url;
        try (ServerSocket closed = new ServerSocket(0)) {
            url = "http://127.0.0.1:" + closed.getLocalPort() + "/icon.png";
        }
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        assertNull(BitmapUtils.downloadFile(url, target.getPath()));
        BitmapUtils.setDownloadedBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertNull(BitmapUtils.downloadBitmap(url));
    }

    @Test
    public void bitmapIsShrunkUntilItsPngIsUnder32k() {
        int[] noise = new int[200 * 200];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextInt() | 0xff000000;
        }
        Bitmap big = Bitmap.createBitmap(noise, 200, 200, Bitmap.Config.ARGB_8888);
        assertTrue(BitmapUtils.toPngBytes(big, false).length > 32 * 1024);
        Bitmap small = BitmapUtils.compressUnder32k(big);
        assertTrue(small.getWidth() < 200);
        assertTrue(BitmapUtils.toPngBytes(small, false).length <= 32 * 1024);
    }

    // Wide (CJK, fullwidth) characters count 2, uppercase letters 1.5, others 1.
    @Test
    public void textWidthCountsWideAndUppercaseCharacters() {
        assertEquals(2 + 2 + 1.5 + 1 + 1, TextWidth.displayWidth("\u6e38\uff01Go1"), 0.001);
    }

    // Each element's text is read under its tag; a map is written entry by entry (the tags' text is lost: key, value,
    // key), without entries lacking a value.
    @Test
    public void xmlIsReadIntoAMapAndAMapIsWritten() {
        Map<String, String> read = XmlMapper.fromXml("<xml><level>3</level><name>Hill</name></xml>");
        assertEquals("3", read.get("level"));
        assertEquals("Hill", read.get("name"));
        assertEquals(2, read.size());

        Map<String, String> map = new HashMap<>();
        map.put("level", "3");
        map.put("name", null);
        assertEquals("level3level", XmlMapper.toXml(map));
        // markup in a value is escaped, so the map's XML stays readable
        assertEquals("namea&lt;b&amp;cname", XmlMapper.toXml(Map.of("name", "a<b&c")));
    }

    @Test
    public void fileIsCreatedOnceAndItsTextRead() throws IOException {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt").getPath();
        assertFalse(FileUtils.exists(path));
        assertTrue(FileUtils.createFile(path));
        assertFalse(FileUtils.createFile(path));
        Files.write(new File(path).toPath(), "\u5173\u5361 3".getBytes(StandardCharsets.UTF_8));
        assertTrue(FileUtils.exists(path));
        assertEquals("\u5173\u5361 3", FileUtils.readFileText(path));
    }

    @Test
    public void folderIsDeletedWithItsFiles() throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "levels");
        assertTrue(new File(folder, "sub").mkdirs() && new File(folder, "sub/1.json").createNewFile());
        assertTrue(FileUtils.deleteRecursively(folder.getPath()));
        assertFalse(folder.exists());
    }

    // A value is kept under the package name and key together, in the store's file.
    @Test
    public void prefValueIsReadBackUnderItsPackageAndKey() {
        SharedPrefs.putString2("com.game", "task", "42");
        SharedPrefs.prefs = null;
        SharedPrefs.init(RuntimeEnvironment.getApplication());
        assertEquals("42", SharedPrefs.getString("com.game", "task", ""));
        assertEquals("none", SharedPrefs.getString("com.other", "task", "none"));
    }

    // An install time kept from three days before: three days used, over one day, not the install's day.
    @Test
    public void usageCountsTheDaysSinceTheKeptInstallTime() {
        KvStore.putLong("", System.currentTimeMillis() - 3 * 86_400_000L - 60_000L);
        SdkInitializer usage = SdkInitializer.getShared();
        usage.init();
        assertEquals(3, usage.daysSinceInstall());
        assertTrue(usage.hasUsedOverOneDay());
        assertFalse(usage.isSameDayAsInstall());
    }
}
