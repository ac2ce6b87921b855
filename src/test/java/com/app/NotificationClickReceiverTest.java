/*
 * Writes a three-byte file to the external cache, files it in NotificationHelper's map and passes
 * an intent to NotificationClickReceiver. Then it checks that the activity started as a result got
 * a content address whose stream yields those same bytes.
 */
package com.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.notification.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {

    // The key's extra name is a lost string (""), as is the key NotificationHelper files the download under here.
    @Test
    public void tappedDownloadOpensTheFileThroughAContentAddress() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The file lives in the app's external cache, which is where the content address must
        // point.
        File file = new File(context.getExternalCacheDir(), "game.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Filed under the key the receiver looks up for the intent below.
        NotificationHelper.getInstance(context).files.put("", file);
        new NotificationClickReceiver().onReceive(context, new Intent().putExtra("", ""));

        Intent view = shadowOf(context).getNextStartedActivity();
        // The file is handed out as a content address rather than a plain file path.
        assertEquals("content", view.getData().getScheme());
        // Reading through the content resolver proves the address leads back to the file's own
        // bytes.
        try (InputStream in = context.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }
}
