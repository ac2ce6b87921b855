/*
 * Stores analytics events in a local SQLite table and reads them back in size-limited batches for
 * upload. Inserts and deletes lock on the shared DatabaseHelper. Each event's extras JSON is
 * encrypted with a key taken from device info before it is written, and queryEvents decrypts it
 * row by row. queryEvents returns nothing when the first row's priority exceeds the requested one,
 * caps a batch by accumulated JSON length, and returns the row ids so deleteByIds can remove them
 * once handled. After a successful insert the ConfigHelper disabled flag is cleared, and after a
 * delete it is set from whether any rows remain.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.DeviceInfo2;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.config.ConfigHelper;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import guard.runtime.text.strings.decoder.ManagerBase;
import guard.runtime.text.strings.decoder.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基于数据库的EventStore
 */
public class EventStore {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 20);
    private static final String LOG_TAG = ManagerBase.decode(new byte[]{}, 222);

    private static final boolean DEBUG = false;

    /**
     * Upper bound in bytes on one encrypted extras blob: 200 * 1024 = 204800. insertRecord drops
     * larger events rather than storing them.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;//200KB
    /**
     * Batch limit that queryEvents checks against the summed string length of the decrypted JSON:
     * 300 * 1024 = 307200. The row that reaches it is still kept in the batch.
     */
    private static final int MAX_BATCH_BYTES = 300 * 1024;//300KB

    private final static int MAX_RECORDS = 300;
    private static final int KEEP_DAYS = 7;
    private DatabaseHelper dbHelper;
    private static EventStore instance;

    /**
     * One receiver object shared by the class, created at class load and registered with whichever
     * context initialize receives.
     */
    private static BroadcastReceiver changeReceiver = new ConnectivityReceiver();


    /**
     * Private, so instances come only from initialize. The helper is built from AppContext's
     * context, and the expired-row cleanup is queued before the constructor returns.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        //清除过期日志
        init();
    }

    public static DatabaseHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * 注册广播接收器
     *
     * @param context 应用上下文
     */
    private static void registerReceiver(Context context) {
        // Runs at the end of every initialize call, including calls made through getInstance, and
        // listens for the two decoded actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ManagerBase.decode(new byte[]{}, 160));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 161));
        context.registerReceiver(changeReceiver, intentFilter);
    }

    /**
     * Deletes every row of the decoded table; queryEvents calls it when a row is too large to read
     * into a cursor. Failures are only printed.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 35), null, null);
            Logger2.d(ManagerBase.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 205));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows through DatabaseUtils.queryNumEntries on a readable handle; deleteByIds uses the
     * result to decide the disabled flag.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), ManagerBase.decode(new byte[]{}, 156));
    }

    public static void insertEvent(EventStore eventStore, Event event) {
        eventStore.insertRecord(event);
    }

    /**
     * Creates the instance lazily from AppContext's context when initialize has not run yet.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            initialize(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Runs under the dbHelper lock, the same monitor deleteByIds takes, so an insert and a delete
     * never interleave.
     */
    private void insertRecord(Event event) {
        synchronized (dbHelper) {
            // Invalid events are logged by name and never reach the database.
            if (!event.isValid()) {
                Logger2.w(ManagerBase.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 104) + event.getEventName());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put(StringDecoder.decode(new byte[]{}, 57), event.getAppId());
            values.put(StringDecoder.decode(new byte[]{}, 88), event.getToken());
            values.put(StringDecoder.decode(new byte[]{}, 2), event.getEventName());
            values.put(StringDecoder.decode(new byte[]{}, 45), event.getPriority());
            values.put(StringDecoder.decode(new byte[]{}, 137), System.currentTimeMillis());
            // 加密
            String json = event.getExtras().toString();
            // The blob size is checked after encryption, since the ciphertext is what the column
            // stores. For example, a 250000-byte ciphertext exceeds 204800, so the event is
            // discarded with an error log.
            byte[] enBytes = encrypt(json);
            if (enBytes.length > MAX_BLOB_SIZE) {
                Logger2.e(ManagerBase.decode(new byte[]{}, 162), ManagerBase.decode(new byte[]{}, 130));
                return;
            }
            values.put(ManagerBase.decode(new byte[]{}, 49), enBytes);

            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
            long resultId = db.insert(ManagerBase.decode(new byte[]{}, 174), null, values);

            Logger2.d(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 2) + resultId);

            if (resultId == -1) {
                //插入数据失败
            } else {
                //插入成功
                if (Logger2.debugEnabled) {
                    Logger2.d(ManagerBase.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 136) + getCount());
                }
                long now = System.currentTimeMillis();
                // Only an event whose name equals one decoded name updates the last-event time in
                // Prefs.
                if (ManagerBase.decode(new byte[]{}, 115).equals(event.getEventName())) {
                    Prefs.setLastEventTime(now);
                }
                // A stored row exists now, so the disabled flag is cleared; deleteByIds may set it
                // again when the table empties.
                ConfigHelper.setDisabled(false);
            }
        }
    }

    /**
     * 初始化
     *
     * @param context 应用上下文
     */
    public static void initialize(Context context) {
        // Double-checked creation under the class lock makes concurrent first calls build a single
        // EventStore.
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }


    /**
     * Does not write directly: the event and this store are wrapped in an UploadTask and posted to
     * BackgroundExecutor.
     */
    public synchronized void save(Event event) {
        BackgroundExecutor.post(new UploadTask(this, event));
    }

    /**
     * 查询事件
     *
     * @param priority 要查询的事件的优先级
     * @return 事件集合
     */
    public EventBatch queryEvents(int priority) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Reads all rows, ordered by the decoded order-by string, and builds the batch in that
            // order from the start of the cursor.
            cursor = db.query(ManagerBase.decode(new byte[]{}, 77), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 82));

            int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 58));
            int typeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 239));
            int tagIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 63));
            int sizeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 175));
            int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 35));
            int dataIndex = cursor.getColumnIndex(ManagerBase.decode(new byte[]{}, 51));
            int timeIndex = cursor.getColumnIndex(ManagerBase.decode(new byte[]{}, 119));

            String jsonString;
            JSONObject jsonObject;

            JSONArray array = new JSONArray();

            ArrayList<Long> validIds = new ArrayList<>();
            int count = 0;
            int bytes = 0;
            boolean firstFlag = true; //第一条数据

            long id;
            long time;
            String type;


            while (cursor.moveToNext()) {
                id = cursor.getLong(idIndex);
                time = cursor.getLong(timeIndex);
                type = cursor.getString(typeIndex);
                byte[] encryptData = cursor.getBlob(dataIndex);
                // Each row's blob is decrypted with the device-derived key before parsing.
                jsonString = encryptData != null ? decrypt(encryptData) : null;
                // Only the first row's priority is checked here. If it exceeds the requested
                // priority no batch is returned, and the finally block still closes the cursor.
                if (firstFlag) {
                    //第一条数据
                    // 判断此条和当前优先级
                    int currentPriority = cursor.getInt(priorityIndex);
                    if (currentPriority > priority) {
                        Logger2.d(ManagerBase.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 24) + priority + ManagerBase.decode(new byte[]{}, 176) + currentPriority);
                        return null;
                    } else {
                        firstFlag = false;
                    }

                }
                // Later rows are taken whatever their priority until the size cap is reached. A
                // parse failure here leaves the loop and is caught by the outer generic handler,
                // which yields null.
                jsonObject = new JSONObject(jsonString);
                try {
                    array.put(jsonObject);
                    validIds.add(id);
                    count++;
                } catch (Exception ex) {
                    Logger2.e(ManagerBase.decode(new byte[]{}, 192), ManagerBase.decode(new byte[]{}, 11), ex);
                }


                //当前总消息大小
                bytes += jsonString.length();

                if (bytes >= MAX_BATCH_BYTES) {
                    Logger2.d(StringDecoder.decode(new byte[]{}, 93), ManagerBase.decode(new byte[]{}, 67) + bytes);
                    break;
                }
            }
            if (validIds.size() > 0) {
                boolean hasNext;
                //是否读取到最后一条数据
                if (cursor.isAfterLast()) {
                    Logger2.d(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 233));
                    hasNext = true;
                } else {
                    // 判断下一条和当前优先级
                    int currentPriority = cursor.moveToNext() ? cursor.getInt(priorityIndex) : Integer.MAX_VALUE;
                    if (currentPriority > priority) {
                        hasNext = true; //下一条已超出当前优先级或没有下一条：此批为最后一批
                    } else {
                        hasNext = false;
                    }
                }

                // The ids travel with the JSON array so the caller can pass them to deleteByIds.
                EventBatch events = new EventBatch(array, count, validIds, hasNext);
                return events;
            } else {
                return null;
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 12), ManagerBase.decode(new byte[]{}, 73), e);
            // 清除所有数据
            clearAll();
        } catch (Exception e) {
            Logger2.d(ManagerBase.decode(new byte[]{}, 160), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Queues an ExpiredLogCleaner for this store on BackgroundExecutor. The constructor calls
     * this, so cleanup runs asynchronously to creation.
     */
    public void init() {
        //异步删除数据库中超过保存时间的数据
        BackgroundExecutor.post(new ExpiredLogCleaner(this));
    }

    /**
     * 通过id删除数据库中的事件
     *
     * @param ids id集合
     */
    public int deleteByIds(ArrayList<Long> ids) {
        // A null or empty id list returns 0 without touching the database.
        synchronized (dbHelper) {
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The capacity estimate is the first id's digit count plus one, per id, plus
                    // 16 spare. For ids 12 and 345 that is 2 * 3 + 16 = 22 characters.
                    StringBuilder builder = new StringBuilder(ids.size() * (Long.toString(ids.get(0)).length() + 1) + 16);
                    // The where clause is a decoded prefix and the first id, then each later id
                    // preceded by a decoded separator, then a decoded suffix. The ids are appended
                    // as numbers, not bound arguments.
                    builder.append(ManagerBase.decode(new byte[]{}, 30)).append(StringDecoder.decode(new byte[]{}, 238)).append(ids.get(0));
                    for (int i = 1, size = ids.size(); i < size; i++) {
                        builder.append(ManagerBase.decode(new byte[]{}, 231)).append(ids.get(i));
                    }
                    builder.append(ManagerBase.decode(new byte[]{}, 246));

                    int count = db.delete(StringDecoder.decode(new byte[]{}, 217), builder.toString(), null);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 109), ManagerBase.decode(new byte[]{}, 69) + count);
                    // Recounting after the delete sets the disabled flag true exactly when no rows
                    // remain.
                    long num = getInstance().getCount();
                    ConfigHelper.setDisabled(num == 0);
                    Logger2.d(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 239) + num);
                    return count;
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 205) + e);
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * Opens the database named by a decoded string at version 1. On first open it creates the
     * schema from one decoded SQL statement.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static final String COLUMN_TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TAG = null;
        public static final String DATABASE_NAME = null;

        private static final int DATABASE_VERSION = 1;

        private static final String TABLE_SQL = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 30), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(StringDecoder.decode(new byte[]{}, 26));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }

    /**
     * Reverses encrypt. The key is rebuilt from the device info on each call, so it must produce
     * the same bytes as when the row was written. The result is decoded with the platform default
     * charset.
     */
    public static String decrypt(byte[] src) {
        byte[] clearBytes = AesUtil.decrypt(src, HashUtils.toHexString(DeviceInfo2.getDeviceInfo(), true).getBytes());
        return new String(clearBytes);
    }

    /**
     * The AES key is the byte form of the hex string made from DeviceInfo2's device info. The
     * plaintext is encoded with the default charset.
     */
    public static byte[] encrypt(final String plainText) {
        String hexString = HashUtils.toHexString(DeviceInfo2.getDeviceInfo(), true);
        return AesUtil.encrypt(plainText.getBytes(), hexString.getBytes());
    }
}
