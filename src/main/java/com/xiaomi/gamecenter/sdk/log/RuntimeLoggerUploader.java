/*
 * run reads every line of the file into a list, wraps the list in one UploadJsonLogBatch and sends
 * it with a single upload call. The file is deleted only when deleteAfterUpload is set and the
 * response code is exactly 200; an empty file still sends an empty batch.
 */
package com.xiaomi.gamecenter.sdk.log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

// Uploads one finished runtime log file, line by line, and deletes it once the server took it.
public class RuntimeLoggerUploader implements Runnable {
    private final String path;
    private final boolean deleteAfterUpload;

    public RuntimeLoggerUploader(String path, boolean deleteAfterUpload) {
        this.path = path;
        this.deleteAfterUpload = deleteAfterUpload;
    }

    @Override
    public void run() {
        ArrayList<UploadJsonLogEntity> entities = new ArrayList<UploadJsonLogEntity>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                entities.add(new UploadJsonLogEntity(line));
            }
        } catch (IOException e) {
            Logger.error(Logger.TAG_PREFIX, Logger.getStackTraceString(e));
            // When reading fails, run stops here, so nothing is uploaded and the file stays on
            // disk.
            return;
        }
        UploadJsonLogBatch batch = new UploadJsonLogBatch();
        batch.setEntities(entities);
        LogConnectionResponse response = LogConnectionProvider.getInstance().upload(batch);
        // Any other status, including -1 when the server was not reached, leaves the file in
        // place.
        if (response.isSuccess() && deleteAfterUpload) {
            new File(path).delete();
        }
    }
}
