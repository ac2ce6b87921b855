/*
 * Singleton that keeps a running session duration, saved in KvStore, and per-event counts held
 * only in memory. init reloads the stored duration, and addDuration grows it and saves it.
 * buildAdRecord stamps the duration into ad event maps, and countEvent writes the event's running
 * count into its data. Every method synchronizes on the instance.
 */
package app.analytics.session;

import app.display.cutout.util.KvStore;

import java.util.HashMap;
import java.util.Map;

/** 统计缓存 - 累计会话时长和各事件的次数 */
public class StatCache {
    public static final String KEY_TYPE = "type";
    public static final String KEY_AD_TYPE = "adtype";
    public static final String KEY_ADP_TYPE = "adptype";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_COUNT = "count";

    public static StatCache instance;
    public long duration;
    public HashMap<String, Integer> eventCounts = new HashMap<String, Integer>();

    public static synchronized StatCache getInstance() {
        if (instance == null) {
            instance = new StatCache();
        }
        return instance;
    }

    /** 读取已累计的会话时长 */
    public synchronized void init() {
        // Until this runs, duration stays at 0, so records built earlier carry 0.
        duration = KvStore.getLong(KEY_DURATION, 0L);
    }

    /** 关卡/广告事件的数据，带上累计会话时长 */
    public synchronized HashMap<String, Object> buildAdRecord(int type, String adType, String adpType) {
        HashMap<String, Object> record = new HashMap<String, Object>();
        record.put(KEY_TYPE, type);
        record.put(KEY_AD_TYPE, adType);
        record.put(KEY_ADP_TYPE, adpType);
        // The value at build time is copied in; later additions do not change this record.
        record.put(KEY_DURATION, duration);
        return record;
    }

    public synchronized void addDuration(int ms) {
        duration += ms;
        // Saved on every addition, so init can restore it after a restart.
        KvStore.putLong(KEY_DURATION, duration);
    }

    /** 事件计数，写入事件数据 */
    public synchronized void countEvent(String eventName, Map<String, Object> data) {
        Integer count = eventCounts.get(eventName);
        // Counts start at 1; the third call with the same name writes 3.
        count = count == null ? 1 : count + 1;
        eventCounts.put(eventName, count);
        // data must be mutable; any existing count key is overwritten.
        data.put(KEY_COUNT, count);
    }
}
