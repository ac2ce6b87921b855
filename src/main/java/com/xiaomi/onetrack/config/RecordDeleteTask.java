/*
 * Runnable that deletes the rows matching recordId through the writable database of the helper
 * returned by ConfigManager2.getDbHelper. Any exception is caught and its stack trace printed, so
 * a failed delete never reaches the caller.
 */
package com.xiaomi.onetrack.config;

import protector.strings.runtime.codec.core.StringDecoder;
import protector.strings.runtime.codec.core.StringDecoder2;

public class RecordDeleteTask implements Runnable {
    public final ConfigManager2 dbHelper;
    public final String recordId;


    public RecordDeleteTask(ConfigManager2 dbHelper, String recordId) {
        this.dbHelper = dbHelper;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            ConfigManager2.getDbHelper(this.dbHelper).getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 173), new String[]{this.recordId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
