/*
 * Callable that loads one stored record by id. call delegates to queryRecord, which queries a
 * table with recordId as the only selection argument and maps the first matching row into a
 * StoredRecord. It closes the cursor on every path. It returns null when no row matches or any
 * Exception occurs; other Throwables are rethrown after the close.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import protector.strings.runtime.codec.core.StringDecoder;
import protector.strings.runtime.codec.core.StringDecoder2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    public final ConfigManager2 dbHelper;
    public final String recordId;


    public RecordQueryTask(ConfigManager2 dbHelper, String recordId) {
        this.dbHelper = dbHelper;
        this.recordId = recordId;
    }

    public StoredRecord queryRecord() throws Exception {
        StoredRecord storedRecord = null;
        Cursor cursor = null;
        try {
            cursor = ConfigManager2.getDbHelper(this.dbHelper).getWritableDatabase().query(StringDecoder.decode(new byte[]{}, 99), null, StringDecoder.decode(new byte[]{}, 51), new String[]{this.recordId}, null, null, null);
            int eventTypeColumn = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 59));
            int extrasColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 203));
            int payloadColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 52));
            int timestampColumn = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 45));
            // Only the first row is read; further rows with the same id are ignored.
            if (cursor.moveToNext()) {
                storedRecord = new StoredRecord();
                storedRecord.eventType = cursor.getString(eventTypeColumn);
                String extrasJson = cursor.getString(extrasColumn);
                // extras stays null for a null or empty column; malformed JSON throws and ends in
                // the outer catch, which returns null.
                if (!TextUtils.isEmpty(extrasJson)) {
                    storedRecord.extras = new JSONObject(extrasJson);
                }
                // getMaxPercent is called even when extras is still null.
                storedRecord.priority = ConfigManager2.getMaxPercent(storedRecord.extras);
                storedRecord.payload = cursor.getString(payloadColumn);
                storedRecord.timestamp = cursor.getLong(timestampColumn);
            }
            if (cursor != null) {
                try {
                    cursor.close();
                    // If close throws, the failure is logged and control falls through to the
                    // final return, so a record already read is still returned.
                    return storedRecord;
                } catch (Exception unused) {
                    // a found and a missing record report a failed close differently
                    if (storedRecord != null) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 207));
                    } else {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 40));
                    }
                }
            }
        } catch (Exception e) {
            // Failures from the query, column reads or JSON parsing are logged by message only.
            Logger2.log(StringDecoder.decode(new byte[]{}, 122), e.getMessage());
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 75));
                }
            }
            return null;
        } catch (Throwable th) {
            // Errors and other non-Exception throwables still close the cursor before propagating.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused2) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 187));
                }
            }
            throw th;
        }
        return storedRecord;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
