/*
 * Runnable that hands the list captured at construction to ConfigManager2.saveEntries on whichever
 * thread runs it, logging that list first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import protector.strings.runtime.codec.core.StringDecoder2;

import java.util.ArrayList;

public class BatchSaveTask implements Runnable {
    public final ConfigManager2 dbHelper;
    public final ArrayList records;


    public BatchSaveTask(ConfigManager2 dbHelper, ArrayList arrayList) {
        this.dbHelper = dbHelper;
        this.records = arrayList;
    }

    @Override
    public void run() {
        // The list's toString is only built into the log message when Logger2.debugEnabled is set.
        if (Logger2.debugEnabled) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 191) + this.records);
        }
        ConfigManager2.saveEntries(this.dbHelper, this.records);
    }
}
