/*
 * Keeps per-event configuration records in a SQLite database and serves them to callers from an
 * in-memory cache. Writes go through saveAsync, which posts a batch task to the background
 * executor; saveToDatabase then upserts each record in one transaction and adds its event type to
 * the dirty set. Reads go through getEntry or findItem, which call loadConfig when a record is not
 * cached or is marked dirty; loadConfig runs a query task on the executor, waits at most five
 * seconds, caches the result and clears the dirty mark. The typed getters look up a named item in
 * the record's extras array and return the caller's default when the item is missing or any
 * exception occurs.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.storage.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger2;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder2;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The configuration manager that stores, loads and reads per-event
 * configuration entries and their switch status.
 */
public class ConfigManager2 {
    private static final String TAG = null;
    private static final int MAX_PERCENT = 100;

    /**
     * Loaded records keyed by event type. loadConfig replaces entries and clearEntry removes them;
     * the concurrent map lets callers on different threads read and replace entries.
     */
    private ConcurrentHashMap<String, StoredRecord> cache = new ConcurrentHashMap();

    private EventDatabaseHelper dbHelper;

    /**
     * Event types written since their last successful load. Membership makes getEntry and findItem
     * reload the record before reading it; loadConfig removes the mark only after it has cached a
     * fresh record.
     */
    private Set<String> dirty = ConcurrentHashMap.newKeySet();

    /**
     * The single instance is built once, when this holder class is first initialized, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {
        }

        public static ConfigManager2 getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    /**
     * Reads the application context from AppContext at the moment of the first getInstance call.
     */
    private ConfigManager2() {
        dbHelper = new EventDatabaseHelper(AppContext.getContext());
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Takes the manager explicitly so code outside the class can reach the private helper.
     */
    public static EventDatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * Gives code outside the class a way to run the private transactional save on a given manager.
     */
    public static void saveEntries(ConfigManager2 manager, ArrayList entries) {
        manager.saveToDatabase(entries);
    }

    /**
     * Saves the entries on a background thread.<br/>
     * 使用异步后台保存
     *
     * @param entries list of configuration entries 实体配置列表
     */
    public void saveAsync(final ArrayList<StoredRecord> entries) {
        // Returns without waiting for the task to finish.
        BackgroundExecutor.post(new BatchSaveTask(this, entries));
    }

    /**
     * Inserts or updates every entry in one transaction and marks each saved event's cache as stale.
     */
    private void saveToDatabase(ArrayList<StoredRecord> entries) {
        // Kept null until the database opens, so the finally block only ends a transaction when
        // one could have been started.
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            // One selection serves both the count and the update, each binding the entry's event
            // type as its only argument.
            String selection = StringDecoder.decode(new byte[]{}, 195);
            for (StoredRecord entry : entries) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.decode(new byte[]{}, 90), entry.eventType);
                values.put(StringDecoder2.decode(new byte[]{}, 215), Long.valueOf(entry.timestamp));
                // When extras is null the column is left out of the values, so an update keeps the
                // stored extras instead of clearing them.
                if (entry.extras != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 115), entry.extras.toString());
                }
                values.put(StringDecoder.decode(new byte[]{}, 167), entry.payload);
                // Upsert by event type: if a matching row exists it is updated, otherwise a new
                // one is inserted. If the same event appears twice in one batch, the first is
                // inserted and the second updates that row, because the earlier write is visible
                // inside the transaction.
                if (DatabaseUtils.queryNumEntries(database,
                        StringDecoder.decode(new byte[]{}, 28), selection, new String[]{entry.eventType}) > 0L) {
                    database.update(StringDecoder2.decode(new byte[]{}, 69), values, selection,
                            new String[]{entry.eventType});
                } else {
                    database.insert(StringDecoder2.decode(new byte[]{}, 224), null, values);
                }
                // Marked per entry inside the loop; if a later entry fails and the batch rolls
                // back, the earlier marks remain and only cause an extra reload.
                dirty.add(entry.eventType);
            }
            // Reached only when every entry was written; any exception skips it, so endTransaction
            // rolls back the whole batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 35),
                    StringDecoder.decode(new byte[]{}, 103), e);
        } finally {
            if (database != null) {
                try {
                    // Commits or rolls back depending on setTransactionSuccessful; a failure here
                    // is logged and not rethrown.
                    database.endTransaction();
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 115),
                            StringDecoder.decode(new byte[]{}, 59) + e);
                }
            }
        }
    }

    /**
     * Blocks the caller until the delete task has run, with no timeout, unlike loadConfig. A
     * failure of the task is only printed, and the cache entry is removed either way.
     */
    public void clearEntry(String eventType) {
        RecordDeleteTask clearTask = new RecordDeleteTask(this, eventType);
        FutureTask<Void> futureTask = new FutureTask<>(clearTask, null);
        BackgroundExecutor.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropped after the delete so the next getEntry reloads from the database instead of
        // returning the deleted record.
        cache.remove(eventType);
    }

    /**
     * Returns the boolean value of key in the matching item, or defaultVal
     * when it is missing.
     */
    public boolean getBoolean(String eventType, String itemName,
                              String key, boolean defaultVal) {
        try {
            JSONObject jsonObject = findItem(eventType, itemName);
            if (jsonObject == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 163),
                        StringDecoder.decode(new byte[]{}, 216));
                return defaultVal;
            }
            // JSONObject.getBoolean throws when the key is absent or not a boolean, so a missing
            // key reaches the catch block and yields defaultVal after an error log.
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 185),
                    StringDecoder.decode(new byte[]{}, 104) + e.toString());
            return defaultVal;
        }
    }

    /**
     * Get the specified event config string value
     *
     * @param eventType corresponds to the eventType in remote config
     * @return returns the value that eventType corresponds to. If there is no
     * entry for eventType, an empty string is returned
     */
    public String getValue(String eventType) {
        StoredRecord entry = getEntry(eventType);
        if (entry != null) {
            return entry.payload;
        }
        // Also returned for an empty eventType, because getEntry returns null for it.
        return "";
    }

    /**
     * Returns the string value of key in the matching item, or defaultVal
     * when it is missing.
     */
    public String getString(String eventType, String itemName, String key, String defaultVal) {
        try {
            JSONObject jsonObject = findItem(eventType, itemName);
            if (jsonObject == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 59),
                        StringDecoder.decode(new byte[]{}, 32));
                return defaultVal;
            }
            return jsonObject.getString(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 80),
                    StringDecoder2.decode(new byte[]{}, 219) + e.toString());
            return defaultVal;
        }
    }

    /**
     * Returns the int value of key in the matching item, or defaultVal
     * when it is missing.
     */
    public int getInt(String eventType, String itemName,
                      String key, int defaultVal) {
        try {
            JSONObject jsonObject = findItem(eventType, itemName);
            if (jsonObject == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 145),
                        StringDecoder2.decode(new byte[]{}, 243));
                return defaultVal;
            }
            // JSONObject.getInt coerces numbers and numeric strings, so a stored 12.7 becomes 12
            // and "50" becomes 50; a missing key throws and yields defaultVal.
            return jsonObject.getInt(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 244),
                    StringDecoder.decode(new byte[]{}, 86) + e.toString());
            return defaultVal;
        }
    }

    /**
     * Returns the long value of key in the matching item, or defaultVal
     * when it is missing.
     */
    public long getLong(String eventType, String itemName,
                        String key, long defaultVal) {
        try {
            JSONObject jsonObject = findItem(eventType, itemName);
            if (jsonObject == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 42),
                        StringDecoder2.decode(new byte[]{}, 34));
                return defaultVal;
            }
            // Same coercion as getInt, producing a long; a missing or non-numeric value throws and
            // yields defaultVal.
            return jsonObject.getLong(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 184),
                    StringDecoder.decode(new byte[]{}, 84) + e.toString());
            return defaultVal;
        }
    }

    /**
     * Returns the double value of key in the matching item, or defaultVal
     * when it is missing.
     */
    public double getDouble(String eventType, String itemName,
                            String key, double defaultVal) {
        try {
            JSONObject jsonObject = findItem(eventType, itemName);
            if (jsonObject == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 80),
                        StringDecoder2.decode(new byte[]{}, 166));
                return defaultVal;
            }
            // A missing or non-numeric value throws and yields defaultVal.
            return jsonObject.getDouble(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 148),
                    StringDecoder.decode(new byte[]{}, 4) + e.toString());
            return defaultVal;
        }
    }


    /**
     * Gets and returns the enabled flag for the specified event. Only return
     * true when the switch is on<br/>
     * 获取指定事件的开关并返回，只有开关是开启时返回true
     */
    public boolean isEnabled(String eventType, String item) {
        try {
            StoredRecord entry = getEntry(eventType);
            // The has check makes an absent key return false; optBoolean also accepts the string
            // "true".
            if (entry != null && entry.extras != null && entry.extras.
                    has(item)) {
                return entry.extras.optBoolean(item);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 88),
                    StringDecoder.decode(new byte[]{}, 213) + e.toString());
        }

        // Reached when there is no record, no extras, no such key, or the lookup throws.
        return false;
    }

    /**
     * Returns the item's sample rate, falling back to the entry's own rate when
     * the item has none, and to 100 when the event has no entry.
     */
    public long getSampleRate(String eventType, String item) {
        // Default used for an empty event type and whenever no record can be loaded.
        long sampleRate = 100;
        if (TextUtils.isEmpty(eventType)) {
            return sampleRate;
        }
        try {
            // Only a missing record triggers a load here; a dirty one is reloaded inside findItem
            // when getInt runs.
            if (cache.get(eventType) == null) {
                loadConfig(eventType);
            }
            if (cache.get(eventType) != null) {
                // -1 marks a missing item or key, so a stored value of -1 is also treated as
                // missing and falls through to the record's priority.
                sampleRate = getInt(eventType, item, StringDecoder2.decode(new byte[]{}, 163), -1);
                if (sampleRate == -1) {
                    StoredRecord storedRecord = cache.get(eventType);
                    if (storedRecord != null) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 222),
                                StringDecoder2.decode(new byte[]{}, 254) + storedRecord.priority);
                        // For example, if the item has no rate key, getInt returns -1 and the
                        // record's priority is returned instead. The result is not checked against
                        // the 0 to 100 range here.
                        return storedRecord.priority;
                    }
                }
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 18),
                        StringDecoder.decode(new byte[]{}, 245) + sampleRate);
                return sampleRate;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 205),
                    StringDecoder2.decode(new byte[]{}, 128) + e.toString());
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 84),
                StringDecoder.decode(new byte[]{}, 139));
        // Reached when the record could not be loaded or an exception was caught.
        return 100L;
    }

    /**
     * Get the maximum percentage value from the corresponding event config.<br/>
     * 从对应回事件的配置中，获取最大采样的百分比值
     */
    public static int getMaxPercent(JSONObject oldItem) {
        return parseMaxPercent(oldItem);
    }

    private static int parseMaxPercent(JSONObject event) {
        int maxPercent = 100;
        try {
            // A missing or non-numeric value falls back to 100.
            maxPercent = event.optInt(StringDecoder2.decode(new byte[]{}, 210), MAX_PERCENT);
            // Out-of-range values fall back to 100, not to the nearest bound: 150 gives 100 and -5
            // also gives 100. A null event throws inside the try and also leaves 100.
            if (maxPercent < 0 || maxPercent > MAX_PERCENT) {
                maxPercent = MAX_PERCENT;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 141) + e.getMessage());
        }
        return maxPercent;
    }

    /**
     * Loads the entry for eventType in the background, waiting at most five
     * seconds, and caches it.
     */
    public void loadConfig(String eventType) {
        RecordQueryTask eventTask = new RecordQueryTask(this, eventType);
        FutureTask<StoredRecord> futureTask = new FutureTask<>(eventTask);
        BackgroundExecutor.post(futureTask);
        try {
            StoredRecord entry =
                    futureTask.get(5, TimeUnit.SECONDS);
            // A null result, meaning no stored row, leaves both the existing cache entry and the
            // dirty mark untouched, so a dirty event without a row is reloaded on every read.
            if (entry != null) {
                cache.put(eventType, entry);
                // Cleared only after the fresh record is in the cache, so readers never see the
                // mark gone while the old record is still cached.
                dirty.remove(eventType);
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{55, 89, 76, 115, 105, 117, 79, 69, 119, 75,
                                    76, 118, 106, 117, 67, 66, 53, 111, 80, 120, 10}, 174),
                            StringDecoder2.decode(new byte[]{}, 74) + eventType
                                    + StringDecoder2.decode(new byte[]{}, 159)
                                    + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 191),
                    StringDecoder.decode(new byte[]{}, 255) + e.toString());
        }
    }

    /**
     * Get specified eventType configuration information from the cache. If it
     * is not cached or the cache is stale, it is loaded again<br/>
     * 根据指定的eventType从缓存中获取配置信息，如果没有缓存，则重新加载
     *
     * @param eventType corresponds to the remote config event
     * @return corresponding parsed configuration information
     */
    public StoredRecord getEntry(String eventType) {
        StoredRecord entry = null;
        if (TextUtils.isEmpty(eventType)) {
            return entry;
        }

        // If the reload fails or times out, the previously cached record is returned, possibly
        // stale, or null when nothing was cached.
        if (cache.get(eventType) == null || dirty.contains(eventType)) {
            loadConfig(eventType);
        }
        entry = cache.get(eventType);
        return entry;
    }

    /**
     * Finds the item of the event's config whose name equals itemName.
     */
    private JSONObject findItem(String eventType, String itemName) {
        if (TextUtils.isEmpty(eventType) || TextUtils.isEmpty(itemName)) {
            return null;
        }
        try {
            if (cache.get(eventType) == null || dirty.contains(eventType)) {
                loadConfig(eventType);
            }
            StoredRecord entry = cache.get(eventType);
            if (entry != null && entry.extras != null) {
                // Items are kept as an array of objects inside the record's extras; an entry
                // without that array has no items.
                JSONArray jsonArray = entry.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 7));
                if (jsonArray == null) {
                    return null;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object element throws, which ends the search and returns null through
                    // the catch block.
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Returns the first item whose name field equals itemName. An item without
                    // that field yields an empty string, which never matches because itemName was
                    // checked to be non-empty.
                    if (TextUtils
                            .equals(itemName, object.optString(StringDecoder.decode(new byte[]{}, 31)))) {
                        if (Logger2.debugEnabled) {
                            Logger2.debug(StringDecoder2.decode(new byte[]{}, 27),
                                    StringDecoder.decode(new byte[]{111, 99, 83, 119, 57, 89, 80, 109, 105, 80,
                                            121, 47, 48, 76, 55, 89, 115, 100, 98, 115, 10}, 198) +
                                    (object != null ? object.toString() : ""));
                        }
                        return object;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{}, 187),
                    StringDecoder.decode(new byte[]{}, 21) + e.toString());
        }
        // Reached when there is no record, no extras, no item with that name, or an exception was
        // caught.
        return null;
    }
}
