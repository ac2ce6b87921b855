package com.xiaomi.onetrack.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.AppContext;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFileStoreTest {
    // The cache's folder, file and flag names are lost (""): the "log file" is the files folder itself, so a record
    // is neither written nor read back, the flag "exists" and no replay starts; the app's own files stay.
    @Test
    public void logCacheNeitherWritesNorReplaysWithTheLostFileNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, new Configuration.Builder().build());
        File own = new File(app.getFilesDir(), "own.txt");
        assertTrue(own.createNewFile());

        LogFileStore.writeLog("tag", "content");
        assertTrue(LogFileStore.readLogs().isEmpty());
        AtomicBoolean replayed = new AtomicBoolean();
        LogFileStore.startUpload((tag, content) -> replayed.set(true));

        assertFalse(LogFileStore.isFlagFileMissing());
        assertFalse(replayed.get());
        assertTrue(own.exists());
    }
}
