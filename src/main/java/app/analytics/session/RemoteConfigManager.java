/*
 * Keeps remotely fetched package lists, a block list, reporting settings and event rules, and
 * caches them in KvStore so they survive restarts. requestRemoteConfig first restores the cached
 * values on the calling thread, then on a TaskExecutor thread checks shouldFetch, builds a JSON
 * description of the app from AppInfo, appends its DigestUtil encoding to a base URL and passes
 * that to fetchConfig. fetchConfig retries with growing pauses until it gets status 200, then
 * gunzips the body and hands the same JSON object to six parse methods, which replace the
 * in-memory lists and write them back to KvStore. Callers then query getListType, isBlocked,
 * isEventAllowed and findRuleIndex, while reportEvent and applyRule count events through
 * SettingsStore.
 */
package app.analytics.session;

import android.text.TextUtils;

import com.config.AppInfo;

import app.display.cutout.util.AdLog;
import app.display.cutout.util.DigestUtil;
import app.display.cutout.util.KvStore;
import app.http.client.FileUpload;
import app.http.client.HttpClientManager;
import app.net.SettingsStore;
import app.net.TaskExecutor;
import app.util.text.StringCipher;
import app.util.text.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigManager {
    /**
     * Shared instance, created lazily by getInstance; the lists below live on it, so every caller
     * that goes through getInstance sees the same parsed config.
     */
    public static RemoteConfigManager instance;

    /**
     * Package-name lists consulted by getListType; they are filled by parsePrimaryList and
     * parseSecondaryList or from the cache, and are never null after construction.
     */
    public ArrayList<String> primaryList, secondaryList;
    /**
     * Stays null until parseBlockList or loadCachedLists finds block data, and isBlocked treats
     * that null state differently from an empty list.
     */
    public LinkedList<String> blockList;

    /**
     * These three constants are the only plain keys: parseEventRules reads EVENTS_KEY and
     * RULES_KEY from config JSON and writes its cache under EVENT_RULES_CACHE, which
     * loadCachedLists reads back.
     */
    public static final String EVENTS_KEY = "events";
    public static final String RULES_KEY = "rules";
    public static final String EVENT_RULES_CACHE = "event_rules";
    // 事件白名单，为空时不限制
    public ArrayList<String> allowedEvents = new ArrayList<String>();
    // 规则中的事件不上报，只计数
    public ArrayList<String> eventRules = new ArrayList<String>();

    /**
     * Creates the instance on the first call and returns the same object on later calls.
     */
    public static RemoteConfigManager getInstance() {
        if (RemoteConfigManager.instance == null) {
            RemoteConfigManager.instance = new RemoteConfigManager();
        }
        return RemoteConfigManager.instance;
    }

    /**
     * Fields start out null here, so both checks always create empty lists; blockList is left null
     * on purpose for isBlocked.
     */
    public RemoteConfigManager() {
        if (primaryList == null) {
            primaryList = new ArrayList();
        }
        if (secondaryList == null) {
            secondaryList = new ArrayList();
        }
    }

    /**
     * Replaces primaryList only when the config holds a non-empty array, so an empty array keeps
     * the previous entries; the array text is then stored in KvStore for loadCachedLists.
     */
    public void parsePrimaryList(JSONObject config) {
        try {
            if (config.has(StringCipher.decode(new byte[]{}, 121))) {
                JSONArray primarys = config.optJSONArray(StringDecoder.decode(new byte[]{}, 185));
                if (primarys != null && primarys.length() > 0) {
                    primaryList.clear();
                    for (int i = 0; i < primarys.length(); ++i) {
                        primaryList.add(primarys.getString(i));
                    }
                }
                // Runs whether or not the array had entries, so an empty array is still written
                // over the earlier cached value.
                KvStore.putString(StringDecoder.decode(new byte[]{}, 135), primarys.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.d(StringDecoder.decode(new byte[]{}, 192), StringCipher.decode(new byte[]{}, 83) + e);
        }
    }

    /**
     * 是否进行数据请求
     */
    public boolean shouldFetch() {
        // Decides from the stored last-fetch time and the stored config string whether the remote
        // request should go out now.
        long lastFetchTime;
        long t = System.currentTimeMillis();
        lastFetchTime = KvStore.getLong(StringDecoder.decode(new byte[]{}, 26), 0L);
        String config = KvStore.getString(StringDecoder.decode(new byte[]{}, 34), "");
        AdLog.d(StringCipher.decode(new byte[]{}, 6), StringCipher.decode(new byte[]{}, 164) + t + StringCipher.decode(new byte[]{}, 121) + lastFetchTime + StringDecoder.decode(new byte[]{}, 135) + config);
        // Fetches when no time was ever stored (0), when more than 6 hours (6*60*60*1000 =
        // 21,600,000 ms) have passed, or when the stored config is empty. Math.abs also triggers a
        // fetch when the clock moved back by more than that span, e.g. t=1,000,000 and
        // last=30,000,000 gives 29,000,000 > 21,600,000.
        if (lastFetchTime == 0 || Math.abs(t - lastFetchTime) > 6 * 60 * 60 * 1000 || TextUtils.isEmpty(config)) {
            //如果不在请求间隔内，那么进行请求.并设置最新请求时间点为当前时间.
            KvStore.putLong(StringCipher.decode(new byte[]{}, 54), t);
            // The time was stored before returning, so a fetch that later fails still counts as
            // done for the next 6 hours.
            return true;
        }
        return false;
    }

    /**
     * Cache loading happens synchronously on the caller's thread, so the lists are usable right
     * away, even when the network step below is skipped or fails.
     */
    public void requestRemoteConfig() {
        //从本地缓存加载blockList
        loadCachedLists();
        //发送请求.开启新线程.
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                String targetUrl;
                try {
                    // Checked on the worker thread, so the KvStore reads and the time update in
                    // shouldFetch never run on the caller's thread.
                    if (!shouldFetch()) {
                        return;
                    }
                    JSONObject stargetJson = new JSONObject();
                    stargetJson.put(StringCipher.decode(new byte[]{}, 44), AppInfo.getAppId());
                    stargetJson.put(StringDecoder.decode(new byte[]{}, 62), AppInfo.getChannel());
                    stargetJson.put(StringCipher.decode(new byte[]{}, 169), AppInfo.getVersionName());
                    stargetJson.put(StringCipher.decode(new byte[]{}, 113), AppInfo.getVersionCode());
                    stargetJson.put(StringDecoder.decode(new byte[]{}, 243), AppInfo.getPackageName());
                    stargetJson.put(StringDecoder.decode(new byte[]{}, 178), AppInfo.getSdkVersion());

                    // Default suffix, used when the lookup below throws.
                    String valueSuffix = StringDecoder.decode(new byte[]{}, 222);
                    try {
                        String g = AppInfo.getValue(StringCipher.decode(new byte[]{}, 46), "");
                        // If the separator is missing, indexOf returns -1 and substring(0) keeps
                        // the whole value; otherwise only the text after the first separator is
                        // sent.
                        int index = g.indexOf(StringCipher.decode(new byte[]{}, 77));
                        valueSuffix = g.substring(index + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AdLog.i(StringCipher.decode(new byte[]{}, 203),
                                StringCipher.decode(new byte[]{}, 239) + e.getMessage());
                    }
                    stargetJson.put(StringDecoder.decode(new byte[]{}, 114), valueSuffix);
                    // The base URL comes from AppInfo with a decoded fallback; the encoded request
                    // JSON is appended directly to it with no separator added here.
                    targetUrl = AppInfo.getValue(StringCipher.decode(new byte[]{}, 130), StringCipher.decode(new byte[]{}, 150));
                    targetUrl += DigestUtil.encode(stargetJson.toString());
                    AdLog.i(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 236) + targetUrl);
                    fetchConfig(targetUrl);
                } catch (Throwable e) {
                    e.printStackTrace();
                    AdLog.d(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 166) + e);
                }
            }
        });
    }

    /**
     * Blocking call that must run off the main thread, as requestRemoteConfig arranges, since it
     * may sleep for minutes between attempts.
     */
    public void fetchConfig(String targetUrl) {
        long sleepTime;
        // Allows at most 6 requests; i counts attempts left and failedCount sets the pause length.
        int i = 6;
        int failedCount = 0;
        while (i > 0) {
            FileUpload httpResponse = HttpClientManager.getInstance().get(targetUrl);
            AdLog.d(StringCipher.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 138) + httpResponse);

            // Any status other than 200 counts as a failed attempt; a 200 ends the loop even if
            // the body is null or fails to parse.
            if (httpResponse.getStatusCode() == 200) {
                try {
                    byte[] entity = httpResponse.getBytes();
                    if (entity != null) {
                        // The body is expected to be gzip data; new String uses the platform
                        // default charset, and a decompress or JSON error drops to the catch
                        // below, leaving the lists as they were.
                        String content = new String(SettingsStore.gzipDecompress(entity));
                        AdLog.d(StringCipher.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 36) + content);
                        JSONObject contentJSON = new JSONObject(content);
                        // Each parser reads its own section of the same object and catches its own
                        // errors, except parseEventRules, so one bad section does not stop the
                        // sections parsed after it.
                        parseSourceTag(contentJSON);
                        parseBlockList(contentJSON);
                        parsePrimaryList(contentJSON);
                        parseSecondaryList(contentJSON);
                        parseStatsConfig(contentJSON);
                        parseEventRules(contentJSON);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    AdLog.d(StringDecoder.decode(new byte[]{}, 5), StringCipher.decode(new byte[]{}, 51) + e);
                }
                return;
            } else {
                --i;
                // No pause after the last failure, so the method returns as soon as the sixth
                // attempt fails.
                if (i > 0) {
                    //延迟
                    sleepTime = 1000 * 60 * (long) (Math.pow(2, failedCount++) * 1);
                    try {
                        AdLog.d(StringCipher.decode(new byte[]{}, 177), StringCipher.decode(new byte[]{}, 92) + sleepTime / 1000 + StringDecoder.decode(new byte[]{}, 244));
                        Thread.sleep(sleepTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AdLog.d(StringDecoder.decode(new byte[]{}, 165), StringCipher.decode(new byte[]{}, 47) + e);
                    }
                }
            }
        }

    }

    /**
     * Copies five values from a nested object into KvStore; the ones here are not read back in
     * this class.
     */
    public void parseStatsConfig(JSONObject config) {
        try {
            if (config.has(StringDecoder.decode(new byte[]{}, 197))) {
                JSONObject statsconfigjson = config.optJSONObject(StringDecoder.decode(new byte[]{}, 145));
                if (statsconfigjson != null) {
                    // optInt yields 0 and optString yields an empty string for missing fields, so
                    // a partial object still overwrites every stored value, with 0 or empty text
                    // for the absent ones.
                    int statsTime = statsconfigjson.optInt(StringCipher.decode(new byte[]{}, 88));
                    KvStore.putInt(StringDecoder.decode(new byte[]{}, 114), statsTime);

                    int maxwaittime = statsconfigjson.optInt(StringDecoder.decode(new byte[]{}, 79));
                    KvStore.putInt(StringDecoder.decode(new byte[]{}, 60), maxwaittime);

                    int maxerrorcount = statsconfigjson.optInt(StringCipher.decode(new byte[]{}, 252));
                    KvStore.putInt(StringDecoder.decode(new byte[]{}, 254), maxerrorcount);

                    String reportUrlStr = statsconfigjson.optString(StringDecoder.decode(new byte[]{}, 172));
                    KvStore.putString(StringCipher.decode(new byte[]{}, 195), reportUrlStr);

                    String key1 = statsconfigjson.optString(StringCipher.decode(new byte[]{}, 111));
                    KvStore.putString(StringCipher.decode(new byte[]{}, 170), key1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.d(StringCipher.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 131) + e);
        }
    }

    /**
     * Stores the tag only when it is non-empty, so an empty or missing value keeps the earlier
     * stored tag.
     */
    public final void parseSourceTag(JSONObject config) {
        try {
            if (config.has(StringDecoder.decode(new byte[]{}, 137))) {
                String sourceTag = config.optString(StringDecoder.decode(new byte[]{}, 14));
                if (!TextUtils.isEmpty(sourceTag)) {
                    KvStore.putString(StringCipher.decode(new byte[]{}, 36), sourceTag);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.d(StringCipher.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 147) + e);
        }
    }

    /**
     * Synchronized so that concurrent calls do not interleave the count read and the reset for the
     * same key.
     */
    public synchronized void reportEvent(int ad_type, String p_key, Map<String, Object> extMap) {
        // Type 1 counts per p_key; other types need a non-empty extMap and count per p_key plus
        // ext_info. Any other call with a null or empty extMap does nothing.
        if (ad_type == 1) {
            SettingsStore.getInstance().addCount(StringCipher.decode(new byte[]{}, 22) + p_key, 1);
            int curCountTime = KvStore.getInt(StringDecoder.decode(new byte[]{}, 128) + p_key, 0);
            AdLog.d(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 89) + p_key + StringDecoder.decode(new byte[]{}, 137) + curCountTime);
            // Once the stored count reaches 30, one aggregated event carrying that count is sent
            // and the stored count is reset to 0.
            if (curCountTime >= 30) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put(StringDecoder.decode(new byte[]{}, 81), curCountTime);
                //组装事件名称
                Base64Codec.getInstance().onEvent(StringDecoder.decode(new byte[]{}, 241) + p_key, eventMap);
                KvStore.putInt(StringDecoder.decode(new byte[]{}, 39) + p_key, 0);
            }
        } else if (extMap != null && extMap.size() > 0) {
            // The cast throws if the value is not a String; if it is absent, string concatenation
            // turns null into the text "null" inside the counter key.
            String ext_info = (String) extMap.get(StringDecoder.decode(new byte[]{}, 250));
            SettingsStore.getInstance().addCount(StringDecoder.decode(new byte[]{}, 241) + p_key + ext_info, 1);
            int curCountTime = KvStore.getInt(StringDecoder.decode(new byte[]{}, 254) + p_key + ext_info, 0);
            AdLog.d(StringCipher.decode(new byte[]{}, 177), StringCipher.decode(new byte[]{}, 43) + p_key + StringCipher.decode(new byte[]{}, 176) + curCountTime);
            if (curCountTime >= 30) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put(StringCipher.decode(new byte[]{}, 35), curCountTime);
                eventMap.put(StringDecoder.decode(new byte[]{}, 164), ext_info);
                //组装事件名称
                Base64Codec.getInstance().onEvent(StringDecoder.decode(new byte[]{}, 180) + p_key, eventMap);
                KvStore.putInt(StringDecoder.decode(new byte[]{}, 183) + p_key + ext_info, 0);
            }
        }
    }

    /**
     * Unlike the primary and secondary parsers, this uses getJSONArray, which throws JSONException
     * when the value is not an array, and it writes the cache only for a non-empty array.
     */
    public void parseBlockList(JSONObject config) {
        try {
            if (config.has(StringCipher.decode(new byte[]{}, 27))) {
                // Created on first use, so a config that carries the key, even with an empty
                // array, moves isBlocked from the null case to the empty-list case.
                if (blockList == null) {
                    blockList = new LinkedList();
                }
                JSONArray blocks = config.getJSONArray(StringDecoder.decode(new byte[]{}, 188));
                if (blocks != null && blocks.length() > 0) {
                    blockList.clear();
                    for (int i = 0; i < blocks.length(); ++i) {
                        blockList.add(blocks.getString(i));
                    }
                    KvStore.putString(StringCipher.decode(new byte[]{}, 95), blocks.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.d(StringDecoder.decode(new byte[]{}, 225), StringCipher.decode(new byte[]{}, 114) + e);
        }
    }

    /**
     * Same flow as parsePrimaryList, applied to secondaryList, except failures are only printed
     * and not logged.
     */
    public void parseSecondaryList(JSONObject config) {
        try {
            if (config.has(StringCipher.decode(new byte[]{}, 203))) {
                JSONArray secondarys = config.optJSONArray(StringDecoder.decode(new byte[]{}, 214));
                if (secondarys != null && secondarys.length() > 0) {
                    secondaryList.clear();
                    for (int i = 0; i < secondarys.length(); ++i) {
                        secondaryList.add(secondarys.getString(i));
                    }
                }
                KvStore.putString(StringCipher.decode(new byte[]{}, 9), secondarys.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 装载本地缓存数据.
     **/
    public void loadCachedLists() {
        // Rebuilds the block, primary and secondary lists and the event rules from KvStore; stored
        // text that is empty or holds an empty array leaves the matching in-memory list unchanged.
        try {
            final byte[] bytes = {(byte) 13, (byte) 96, (byte) 11, (byte) 125, (byte) 34, (byte) 85, (byte) 61, (byte) 84, (byte) 32, (byte) 69, (byte) 38, (byte) 73, (byte) 39, (byte) 65, (byte) 40, (byte) 79, (byte) 16, (byte) 126, (byte) 31, (byte) 114, (byte) 23};
            String blockstr = KvStore.getString(StringCipher.decode(bytes, 96), "");
            if (!TextUtils.isEmpty(blockstr)) {
                if (blockList == null) {
                    blockList = new LinkedList<>();
                }
                AdLog.d(StringCipher.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 63) + blockstr);
                JSONArray blocks = new JSONArray(blockstr);
                if (blocks.length() > 0) {
                    blockList.clear();
                    for (int i = 0; i < blocks.length(); ++i) {
                        blockList.add(blocks.getString(i));
                    }
                }
            }

            // The default "{}" has neither key, so parseEventRules returns early and the current
            // rules stay as they are when nothing is cached.
            parseEventRules(new JSONObject(KvStore.getString(EVENT_RULES_CACHE, "{}")));

            String primarystr = KvStore.getString(StringCipher.decode(new byte[]{}, 185),
                    "");
            if (!TextUtils.isEmpty(primarystr)) {
                AdLog.d(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 249) + primarystr);
                JSONArray primarys = new JSONArray(primarystr);
                if (primarys.length() > 0) {
                    primaryList.clear();
                    for (int i = 0; i < primarys.length(); ++i) {
                        primaryList.add(primarys.getString(i));
                    }
                }
            }

            String secondarystr = KvStore.getString(StringCipher.decode(new byte[]{}, 194), "");
            if (!TextUtils.isEmpty(secondarystr)) {
                AdLog.d(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 78) + secondarystr);
                JSONArray secondarys = new JSONArray(secondarystr);
                if (secondarys.length() > 0) {
                    secondaryList.clear();
                    for (int i = 0; i < secondarys.length(); ++i) {
                        secondaryList.add(secondarys.getString(i));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.d(StringDecoder.decode(new byte[]{}, 151), StringCipher.decode(new byte[]{}, 253) + e);
        }
    }

    /**
     * Both lists are replaced only when at least one key is present; a missing key then leaves its
     * list empty. The result is cached, e.g. events ["a"] with no rules is stored as
     * {"events":["a"],"rules":[]}.
     */
    public synchronized void parseEventRules(JSONObject config) {
        JSONArray events = config.optJSONArray(EVENTS_KEY);
        JSONArray rules = config.optJSONArray(RULES_KEY);
        // A config with neither key, like the "{}" cache default, keeps the current rules.
        if (events == null && rules == null) {
            return;
        }
        allowedEvents.clear();
        eventRules.clear();
        // The null check sits in the loop condition, so a missing array simply adds nothing.
        for (int i = 0; events != null && i < events.length(); ++i) {
            allowedEvents.add(events.optString(i));
        }
        for (int i = 0; rules != null && i < rules.length(); ++i) {
            eventRules.add(rules.optString(i));
        }
        try {
            JSONObject cache = new JSONObject();
            cache.put(EVENTS_KEY, new JSONArray(allowedEvents));
            cache.put(RULES_KEY, new JSONArray(eventRules));
            KvStore.putString(EVENT_RULES_CACHE, cache.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty allow list permits every event; otherwise only listed names pass.
     */
    public synchronized boolean isEventAllowed(String eventName) {
        return allowedEvents.isEmpty() || allowedEvents.contains(eventName);
    }

    /**
     * Returns -1 for names that are not rules, following ArrayList.indexOf.
     */
    public synchronized int findRuleIndex(String eventName) {
        return eventRules.indexOf(eventName);
    }

    /**
     * The index must be a non-negative result of findRuleIndex, otherwise get throws; for rule
     * "click" at index 0 the counter key is "rulesclick".
     */
    public void applyRule(int index, String eventName, Map<String, Object> data) {
        SettingsStore.getInstance().addCount(RULES_KEY + eventRules.get(index), 1);
    }

    /**
     * Returns 1 for packages in primaryList, 2 for secondaryList and -1 for none or an empty name;
     * a package in both lists gets 1, since primaryList is checked first.
     */
    public int getListType(String pkgname) {
        int listType = -1;
        if (!TextUtils.isEmpty(pkgname)) {
            if (primaryList != null && primaryList.contains(pkgname)) {
                listType = 1;
            } else if (secondaryList != null && secondaryList.contains(pkgname)) {
                listType = 2;
            }
        }
        return listType;
    }

    /**
     * With no block data at all (null list) every package counts as blocked; an empty list blocks
     * nothing, and otherwise only listed names are blocked.
     */
    public boolean isBlocked(String pkgname) {
        if (blockList != null) {
            int blocksize = blockList.size();
            AdLog.d(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 249) + blocksize);
            return blocksize > 0 && blockList.contains(pkgname);
        }
        return true;
    }

}
