/*
 * Deletes stored rows older than about a week, then recomputes a disabled flag from the remaining
 * event count. The whole run holds the EventStore's database helper as a lock, so it does not
 * interleave with other code that synchronizes on the same helper.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.util.Logger2;

import protection.runtime.core.text.decoder.ConfigParser;
import protection.runtime.core.text.decoder.StringDecoder;

import java.util.Calendar;

public class ExpiredLogCleaner implements Runnable {
    public final EventStore storage;

    public ExpiredLogCleaner(EventStore eventStore) {
        this.storage = eventStore;
    }

    @Override
    public void run() {
        // The helper instance is the lock object, so other code must synchronize on this same
        // instance for the exclusion to hold.
        synchronized (EventStore.getDbHelper(this.storage)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getDbHelper(this.storage).getWritableDatabase();
                // Midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The Calendar field constants are 6 = DAY_OF_YEAR, 11 = HOUR_OF_DAY, 12 = MINUTE
                // and 13 = SECOND. The default lenient calendar rolls a day below 1 into the
                // previous year, so day 3 minus 7 lands in late December. Milliseconds are not
                // reset, so the cutoff keeps the current millisecond fraction.
                calendar.set(6, calendar.get(6) - 7);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long timeInMillis = calendar.getTimeInMillis();
                String selection = StringDecoder.decode(new byte[]{}, 155);
                String[] selectionArgs = {Long.toString(timeInMillis)};
                // The query only tests whether any row matches; the delete below reuses the same
                // selection and cutoff argument.
                cursor = writableDatabase.query(StringDecoder.decode(new byte[]{}, 84), new String[0], selection, selectionArgs, null, null, ConfigParser.decode(new byte[]{}, 4));
                if (cursor.getCount() != 0) {
                    Logger2.log(ConfigParser.decode(new byte[]{}, 202), ConfigParser.decode(new byte[]{}, 89) + writableDatabase.delete(ConfigParser.decode(new byte[]{}, 88), selection, selectionArgs));
                }
                long count = EventStore.getInstance().getCount();
                // The flag is set to true exactly when the count after cleanup is zero.
                ConfigHelper.setDisabled(count == 0);
                Logger2.log(StringDecoder.decode(new byte[]{}, 80), ConfigParser.decode(new byte[]{}, 161) + count);
                if (cursor != null) {
                    cursor.close();
                    return;
                }
                return;
            } catch (Exception e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 240) + e);
                if (cursor != null) {
                    cursor.close();
                }
                return;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }
}
