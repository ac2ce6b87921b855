package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.core.startup.LifecycleBridgeTest;

import java.io.File;
import java.util.List;

import app.core.startup.LifecycleBridgeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @After
    public void reset() {
        NotificationHelper.instance = null;
        LifecycleBridgeTest.resetProcess();
    }

    // A click on a finished download's notification opens its file and removes the notification.
    @Test
    public void clickOnFinishedDownloadOpensTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        String key = "http://127.0.0.1/files/game.apk";
        File file = new File(app.getCacheDir(), "game.apk");
        assertTrue(file.createNewFile());

        NotificationHelper helper = NotificationHelper.getInstance(app);
        helper.show("Game", "game.apk", key, 0, NotificationHelper.TYPE_PLAIN);
        helper.updateProgress(40, key);
        helper.completeDownload(file, key);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(100, shown.get(0).extras.getInt(Notification.EXTRA_PROGRESS));

        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.fromFile(file), opened.getData());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
