/*
 * Replays stored log entries through an UploadCallback, then prunes old logs and clears the
 * store's uploading flag. For each JSONObject returned by LogFileStore.readLogs, two string fields
 * are passed to upload, with optString supplying an empty string for any missing field.
 */
package com.xiaomi.onetrack.storage;

import obfuscation.runtime.strings.decoder.impl.ManagerBase;

import com.xiaomi.onetrack.api.UploadCallback;

import java.util.List;

import org.json.JSONObject;

public final class CacheUploader implements Runnable {
    public final UploadCallback uploader;

    public CacheUploader(UploadCallback uploadCallback) {
        this.uploader = uploadCallback;
    }

    public void run() {
        try {
            List<JSONObject> readLogs = LogFileStore.readLogs();
            // A null or empty list skips the loop but still reaches the old-log deletion.
            if (readLogs != null && readLogs.size() > 0) {
                for (JSONObject jSONObject : readLogs) {
                    this.uploader.upload(jSONObject.optString(ManagerBase.decode(new byte[0], 163)), jSONObject.optString(ManagerBase.decode(new byte[0], 28)));
                }
            }
            LogFileStore.deleteOldLogs(true);
        } catch (Exception e) {
            com.xiaomi.onetrack.util.Logger2.error(ManagerBase.decode(new byte[0], 185), ManagerBase.decode(new byte[0], 4) + e.toString());
        }
        // Sits after the try/catch, so the uploading flag is cleared whether the reads and uploads
        // finished or threw an Exception.
        LogFileStore.setUploading(false);
    }
}
