/*
 * Tracks app sessions and routes analytics events into an upload queue. One lazily created
 * instance is set up by init, which starts its collaborating services in a fixed order. Events
 * enter through recordEvent, either directly or via trackEvent. filterEvent can drop them;
 * otherwise they get common fields and cached parameters, are serialized to JSON and are queued
 * with RecordUploader. onResume and onPause share startTime, where zero means no open session, to
 * measure time in the foreground.
 */
package app.analytics.session;

import android.content.Context;

import app.db.RecordUploader;
import app.display.cutout.util.ElapsedTimeTracker;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.Logger2;
import app.net.SettingsStore;
import app.resources2.Scheduler;
import app.resources4.StringDecoder;
import app.resources4.StringDecoder2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** 会话跟踪器 - 会话时长统计和事件上报 */
public class SessionTracker {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static SessionTracker instance;
    public Context context;
    // 跟踪会话开始时间，用于统计会话时长
    public long startTime = 0L;
    /**
     * Overwritten with the current time on every onResume.
     */
    public long lastResumeTime = 0L;

    /** 获取单例实例 */
    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    /** 根据距上次记录的时间是否超过24小时返回对应的值 */
    public String getDailyKey() {
        long now = ElapsedTimeTracker.getInstance().getNow().getTime();
        // The stored timestamp defaults to 0. On a device with no record, the delta therefore
        // equals the full current time and the over-24-hours branch is taken.
        long lastStatDate = KvStore.getLong(StringDecoder.decode(new byte[]{}, 64), 0L);
        long delta = now - lastStatDate;
        // 24*60*60*1000 is 86,400,000 ms. A stored time of 1,000 with now at 86,401,000 gives
        // exactly that delta, which counts as elapsed.
        if (delta >= 24 * 60 * 60 * 1000) { // 超过24小时
            return StringDecoder.decode(new byte[]{}, 16);
        }
        return StringDecoder2.decode(new byte[]{}, 188);
    }

    /** 初始化 会话跟踪器 */
    public void init(Context context) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 189));
        // Stored before the try block so the context is kept even if a later startup step throws.
        this.context = context;
        // Steps run in sequence. Any Throwable stops the remaining steps and is only printed and
        // logged, so init never throws to its caller.
        try {
            SettingsStore.getInstance().setInt(StringDecoder.decode(new byte[]{}, 224), 0);

            RemoteConfigManager.getInstance().requestRemoteConfig();

            ElapsedTimeTracker.getInstance().syncTime();

            RecordUploader.getInstance().init(context);

            SettingsStore.getInstance().refresh();

            Scheduler.getInstance().start();

            StatCache.getInstance().init();

            ConfigSyncTimer.getInstance().startTimer();

            SettingsStore.getInstance().loadState();

            SettingsStore.getInstance().flush();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.log(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 114) + e);
        }
    }

    /** 追踪广告事件 */
    public void trackEvent(int type, String adtype, String adptype) {
        // StatCache turns the numeric type and the two ad labels into a map, which then goes
        // through the same filtering and enrichment as any other event.
        HashMap<String, Object> videoAdRecord = StatCache.getInstance().buildAdRecord(type, adtype, adptype);
        recordEvent(StringDecoder.decode(new byte[]{}, 183), videoAdRecord);
    }

    /** 事件过滤检查，返回true表示事件被过滤，不应上报 */
    public boolean filterEvent(String eventName, Map<String, Object> data) {
        // 检查上报模式 - 当mode=0时跳过所有事件上报
        if (SettingsStore.getInstance().getReportMode() == 0) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 234),
                    StringDecoder2.decode(new byte[]{}, 99));
            return true;
        }

        // This check only applies when a stored string equals one specific decoded value. In that
        // case, events the remote config does not allow are dropped.
        String s = KvStore.getString(StringDecoder2.decode(new byte[]{}, 152), "");
        if (StringDecoder.decode(new byte[]{}, 55).equals(s)
                && !RemoteConfigManager.getInstance().isEventAllowed(eventName)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 242), eventName
                    + StringDecoder2.decode(new byte[]{}, 222) + s + StringDecoder.decode(new byte[]{}, 165));
            return true;
        }

        // 动态规则检查
        int ruleIndex = RemoteConfigManager.getInstance().findRuleIndex(eventName);
        // -1 means no rule matched. When a rule matches, applyRule receives the event and its
        // data, and the event itself is not queued.
        if (ruleIndex != -1) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 105),
                    StringDecoder2.decode(new byte[]{}, 95) +
                            eventName + StringDecoder2.decode(new byte[]{}, 64) +
                            data);
            RemoteConfigManager.getInstance().applyRule(ruleIndex, eventName,
                    data);
            return true;
        }

        // 不拦截事件
        return false;
    }

    public void flushPending() {
        // Only cancels the config sync timer and uploads nothing.
        ConfigSyncTimer.getInstance().cancelTimer();
    }

    /** 补发缓存事件 */
    public void sendCached() {
        SettingsStore.getInstance().sendPending();
    }

    /** 设置渠道标识 */
    public void setChannel(String channel) {
        SettingsStore.getInstance().loadFromJson(channel);
    }

    /** 保存归因信息 */
    public void saveReferrer(String referrer) {
        KvStore.putString(StringDecoder.decode(new byte[]{}, 171), referrer);
    }

    /** 记录首次启动 */
    public void recordFirstLaunch() {
        // A stored value of 0, the default, is taken as never recorded.
        long firstLaunch = KvStore.getLong(StringDecoder.decode(new byte[]{}, 180), 0L);
        // 首次调用时写入当前时间
        if (firstLaunch == 0L) {
            KvStore.putLong(StringDecoder.decode(new byte[]{}, 24),
                    ElapsedTimeTracker.getInstance().getNow().getTime());
        }
    }

    /** 会话恢复回调 - 记录恢复时间，必要时记录会话开始时间 */
    public void onResume() {
        lastResumeTime = ElapsedTimeTracker.getInstance().getNow().getTime();
        // 记录会话开始时间
        if (startTime == 0L) {
            // onPause resets startTime to 0, so only the first resume after a pause sets it; later
            // resumes keep the original start.
            startTime = ElapsedTimeTracker.getInstance().getNow().getTime();
        }
    }

    /** 会话暂停回调 - 累计会话时长并上报缓存的记录 */
    public void onPause() {
        Logger2.log(StringDecoder2.decode(new byte[]{}, 226),
                StringDecoder.decode(new byte[]{}, 254) +
                        startTime);
        if (startTime > 0L) {
            // Elapsed milliseconds are narrowed to int. For example, a start at 1,000 and now at
            // 61,000 adds 60,000 to the stored duration.
            int duration = (int) (ElapsedTimeTracker.getInstance().getNow().getTime() - startTime);
            // Reset before accumulating so the next onResume opens a new session. A zero or
            // negative difference is discarded.
            startTime = 0L;
            if (duration > 0) {
                // 累计会话时长
                StatCache.getInstance().addDuration(duration);
            }
        }
        // 上报缓存的记录
        RecordUploader.getInstance().upload();
    }

    /** 批量添加额外事件参数 */
    public void addExtras(Map<String, Object> extras) {
        SettingsStore.getInstance().replaceCachedParams(extras);
    }

    /** 注入额外事件元数据 */
    public void putMetaData(String key, HashMap<String, String> meta) {
        SettingsStore.getInstance().reportEvent(key, meta);
    }

    /** 记录事件 - 统一入口，过滤后注入公共参数并写入上报队列 */
    public synchronized void recordEvent(String eventName, Map<String, Object> data) {
        // Synchronized so that filtering, counters and the queue size check run as one step per
        // event. Any exception is swallowed.
        try {
            // 规则过滤检查
            if (filterEvent(eventName, data)) {
                return;
            }
            // When data is non-null, the caller's own map receives the added fields rather than a
            // copy.
            Map<String, Object> payload = data;
            if (payload == null) {
                payload = new HashMap<>();
            }
            // 特定事件附加上报参数
            if (StringDecoder2.decode(new byte[]{}, 28).equals(eventName)
                    || StringDecoder2.decode(new byte[]{}, 130).equals(eventName)) {
                // Only the two matching event names get report parameters, built with argument 0
                // and merged before the common fields.
                payload.putAll(SettingsStore.getInstance()
                        .buildReportParams(eventName, 0));
            }
            addCommonFields(eventName, payload);
            // 累计事件计数
            StatCache.getInstance().countEvent(eventName, payload);
            // 写入记录，累计达到30条时上报
            RecordUploader.getInstance().addRecord(eventName, new JSONObject(payload).toString());
            // The call that brings the queue to its 30th record triggers an upload. A queue
            // already at or above 30 uploads again on each new event.
            if (RecordUploader.getInstance().getCount() >= 30) {
                RecordUploader.getInstance().upload();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 向事件数据中注入公共字段 */
    public void addCommonFields(String eventName, Map<String, Object> data) {
        // Each of the common keys written here overwrites any same-named key already in data.
        data.put(StringDecoder2.decode(new byte[]{}, 12), eventName);
        data.put(StringDecoder.decode(new byte[]{}, 207),
                ElapsedTimeTracker.getInstance().getNow().getTime());
        data.put(StringDecoder2.decode(new byte[]{}, 107), UUID.randomUUID().toString());
        data.put(StringDecoder2.decode(new byte[]{}, 157),
                SettingsStore.getInstance().incrementCounter(
                        StringDecoder2.decode(new byte[]{}, 67), 1));
        data.put(StringDecoder2.decode(new byte[]{}, 109), SettingsStore.getInstance().incrementCounter(
                        StringDecoder.decode(new byte[]{}, 186), 1));
        data.put(StringDecoder2.decode(new byte[]{}, 165),
                ElapsedTimeTracker.getInstance().syncTimeFlag ? 1 : 0);
        data.put(StringDecoder.decode(new byte[]{}, 108), ElapsedTimeTracker.getInstance().getElapsedRealtime());
        // 合并缓存的公共参数
        HashMap<String, Object> cached = SettingsStore.getInstance().cachedParams;
        if (cached != null && cached.size() > 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 224),
                    StringDecoder.decode(new byte[]{}, 170) +
                            cached);
            data.putAll(cached);
        }
    }

    /** 确保会话开始时间已初始化，以便后续计算会话时长 */
    public void ensureStartTime() {
        // Unlike onResume, this fills startTime only when it is empty and leaves lastResumeTime
        // untouched.
        if (startTime == 0L) {
            startTime = ElapsedTimeTracker.getInstance().getNow().getTime();
        }
    }
}
