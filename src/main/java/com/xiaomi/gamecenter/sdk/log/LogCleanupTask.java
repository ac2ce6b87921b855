/*
 * Sweeps every file under the log manager's cache directory. When logging is disabled each file is
 * deleted; otherwise each file whose path matches no live writer is queued for upload.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.io.File;
import java.util.List;

public class LogCleanupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final RuntimeLogManager manager;

    public LogCleanupTask(RuntimeLogManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 780, new Class[0], Void.TYPE).a) {
            return;
        }
        // A null list, from an unset cache directory or a path that is not a directory, ends the
        // run with nothing done.
        List<String> pathList = RuntimeLogManager.listLogFiles(manager, RuntimeLogManager.getCacheDir(manager));
        if (null == pathList) {
            return;
        }
        for (String path : pathList) {
            // The flag is read once per file, so switching it mid-sweep changes how the remaining
            // files are handled.
            if (!RuntimeLogManager.getEnabled(manager)) {
                new File(path).delete();
                continue;
            }
            // Files not held by an active writer are uploaded.
            boolean orphan = true;
            for (RuntimeLogWriter writer : RuntimeLogManager.getWriters(manager).values()) {
                if (TextUtils.equals(writer.getPath(), path)) {
                    orphan = false;
                    break;
                }
            }
            if (orphan) {
                // Each unmatched file gets its own uploader task on the shared executor, apart
                // from this sweep.
                RuntimeLogManager.getExecutor(manager).execute(new RuntimeLoggerUploader(path, true));
            }
        }
    }
    
}
