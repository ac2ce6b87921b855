/*
 * Refreshes per-event-type configuration from a server and caches it as StoredRecord entries
 * through ConfigManager2. requestConfig checks the network and the cached record's expiry, then
 * sendRequest builds a form of device and app fields plus a JSON array of event types with their
 * cached values, posts it with HttpUtil.postFormSigned to the host from ServerConfig, and passes
 * the reply to applyResponse. processEntries picks one expiry for the whole reply, routes each
 * returned item by its type code to processEntry or saveNewEntry, and stores placeholder records
 * for requested types the reply left out. A static syncing flag makes requests arriving while one
 * is in flight return without sending.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.f.NetworkUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 配置文件更新器
 */
public class ConfigUpdater {

    /**
     * 2 天（毫秒）
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L;

    /**
     * Type codes read from each reply item: 0 and 1 go to processEntry, 2 goes to saveNewEntry,
     * and anything else is logged and skipped.
     */
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    /**
     * Upper bound and default for a record's priority; placeholder records from saveEntries also
     * get this value.
     */
    private static final int MAX_PERCENT = 100;

    private static final String DECODED_80 = StringDecoder2.decode(new byte[]{}, 80);
    public static final String DECODED_191 = StringDecoder2.decode(new byte[]{}, 191);
    public static final String DECODED_191_ALT = StringDecoder2.decode(new byte[]{}, 191);
    public static final String DECODED_93 = StringDecoder.decode(new byte[]{}, 93);
    public static final String DECODED_45 = StringDecoder2.decode(new byte[]{}, 45);
    public static final String DECODED_154 = StringDecoder.decode(new byte[]{}, 154);
    private static final String DECODED_28 = StringDecoder2.decode(new byte[]{}, 28);
    private static final String DECODED_208 = StringDecoder2.decode(new byte[]{}, 208);
    private static final String DECODED_225 = StringDecoder.decode(new byte[]{}, 225);
    private static final String DECODED_157 = StringDecoder.decode(new byte[]{}, 157);
    private static final String DECODED_116 = StringDecoder.decode(new byte[]{}, 116);
    private static final String DECODED_25 = StringDecoder2.decode(new byte[]{}, 25);
    private static final String DECODED_127 = StringDecoder.decode(new byte[]{}, 127);

    /**
     * Set at the start of sendRequest's try block and cleared in its finally block, so a second
     * call made before the first finishes returns without sending.
     */
    private static boolean syncing = false;

    /**
     * 在后台任务中拉取配置
     */
    public static void fetchConfig(final String apiKey) {
        // The fetch runs on the executor, so this returns before any network work happens.
        TaskExecutor.execute(new ConfigFetchTask(apiKey));
    }

    public static void requestConfig(final String eventType) {
        // Each call asks for exactly one event type; a skipped request is only logged.
        if (!shouldRequest(eventType)) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 30));
            return;
        }
        ArrayList<String> events = new ArrayList<>();
        events.add(eventType);
        sendRequest(events);
    }

    /**
     * Returns false without a network; otherwise true when there is no cached record, or when its
     * timestamp is already past or lies more than two days ahead.
     */
    private static boolean shouldRequest(String eventType) {
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 20));
            return false;
        }
        StoredRecord entry = ConfigManager2.getInstance().getEntry(eventType);
        if (entry == null) {
            return true;
        }
        long ttl = entry.timestamp;
        // Example: a timestamp of now plus one day gives false, while now plus three days exceeds
        // TWO_DAYS_MS and gives true, as does any past timestamp.
        return ttl < System.currentTimeMillis() || (ttl - System.currentTimeMillis() > TWO_DAYS_MS);
    }

    private static void sendRequest(List<String> eventList) {
        // This check returns before syncing is touched, so nothing is sent and the flag stays as
        // it was.
        if (DeviceInfo2.isDisabled(StringDecoder2.decode(new byte[]{}, 177))) {
            return;
        }
        if (syncing) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            // Setting the flag inside the try lets the finally block clear it even when a
            // parameter lookup or the post throws.
            syncing = true;
            Context context = AppContext.getContext();
            params.put(StringDecoder2.decode(new byte[]{}, 184), OaidHelper.getInstance().getOaid(context));
            params.put(StringDecoder.decode(new byte[]{}, 253), DeviceInfo2.getRomVersion());
            params.put(StringDecoder.decode(new byte[]{}, 23), DeviceInfo2.getDeviceId());
            params.put(StringDecoder.decode(new byte[]{}, 75), DeviceInfo2.isInternational() ? StringDecoder2.decode(new byte[]{}, 109) : StringDecoder.decode(new byte[]{}, 7));
            params.put(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 208));
            params.put(StringDecoder2.decode(new byte[]{}, 162), AppContext.getAppId());
            params.put(StringDecoder.decode(new byte[]{}, 244), DeviceInfo2.getMiuiVersion());
            params.put(StringDecoder2.decode(new byte[]{}, 87), DeviceUtil.getModel());
            params.put(StringDecoder2.decode(new byte[]{}, 149), DeviceInfo2.getRegion());
            params.put(StringDecoder2.decode(new byte[]{}, 240), buildRequestBody(eventList));
            params.put(StringDecoder.decode(new byte[]{}, 163), AppContext.getAppKey());
            params.put(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 130));
            String host = ServerConfig.getInstance().getHost();
            Logger2.info(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 246) + host);
            String result = HttpUtil.postFormSigned(host, params, true);
            Logger2.info(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 44) + result);
            // The same list goes on to saveRemaining, which may remove names from it;
            // requestConfig passes a fresh list, so no caller's data is affected there.
            applyResponse(result, eventList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            syncing = false;
        }
    }

    /**
     * 构建配置请求参数
     */
    private static String buildRequestBody(List<String> eventList) {
        // Each element pairs an event type with its cached value from ConfigManager2; if an
        // exception occurs part-way, the array built so far is still returned.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < eventList.size(); i++) {
                String eventType = eventList.get(i);
                jsonObject.put(StringDecoder.decode(new byte[]{}, 88), eventType);
                jsonObject.put(StringDecoder2.decode(new byte[]{}, 145), ConfigManager2.getInstance().getValue(eventType));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Builds one record from a type-2 item, but only when the item has a particular key; its
     * extras become the item merged with the cached record's array.
     */
    private static void saveNewEntry(JSONObject data, long newTTL) {
        ArrayList<StoredRecord> entries = new ArrayList<>();
        if (data != null && data.has(StringDecoder2.decode(new byte[]{}, 122))) {
            StoredRecord entry = new StoredRecord();
            entry.payload = data.optString(StringDecoder2.decode(new byte[]{}, 148));
            entry.eventType = data.optString(StringDecoder2.decode(new byte[]{}, 176));
            entry.priority = parseMaxPercent(data);
            entry.timestamp = newTTL;
            // mergeCachedEntry returns null on any exception, so extras can end up null here.
            entry.extras = mergeCachedEntry(entry.eventType, data);
            entries.add(entry);
        } else {
            Logger2.info(StringDecoder.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 8));
        }
        // The list holds at most one record; an empty list is logged and nothing is saved.
        if (!entries.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(entries);
        } else {
            Logger2.info(StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 205));
        }
    }

    public static void applyResponse(String result, List<String> localEventList) {
        // A null or empty reply is ignored, so no records, placeholders included, are written.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 202));
            // Only a zero result code proceeds; if the inner object is absent, optJSONObject
            // returns null, the chained call throws, and the catch below logs it.
            if (code == 0) {
                JSONArray jsonArray = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 148)).optJSONArray(StringDecoder.decode(new byte[]{}, 227));
                processEntries(jsonArray, localEventList);
            }
        } catch (Exception e) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 134) + e.toString());
        }
    }

    private static void processEntries(JSONArray jsonArray, List<String> localEventList) throws JSONException {
        // Expiry is now plus one day plus a random offset under one day; with now at 0 it falls
        // between 86,400,000 and 172,799,999 ms, which stays inside TWO_DAYS_MS so shouldRequest
        // will not treat it as too far ahead.
        long ttl = System.currentTimeMillis() + (24 * 60 * 60 * 1000L) + (new Random().nextInt(24 * 60 * 60 * 1000));
        // With no items returned, every requested type is saved as a placeholder, so it is not
        // requested again until the expiry.
        if (jsonArray == null || jsonArray.length() <= 0) {
            saveEntries(localEventList, ttl);
            return;
        }
        List<String> configList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject optJSONObject = jsonArray.optJSONObject(i);
            // A non-object element gets type -1 and an empty name, so it is logged and not counted
            // as returned.
            int type = optJSONObject != null ? optJSONObject.optInt(StringDecoder2.decode(new byte[]{}, 153)) : -1;
            String eventType = optJSONObject != null ? optJSONObject.optString(StringDecoder.decode(new byte[]{}, 110)) : "";
            if (type == TYPE_0 || type == TYPE_1) {
                processEntry(optJSONObject, ttl);
            } else if (type == TYPE_2) {
                saveNewEntry(optJSONObject, ttl);
            } else {
                Logger2.info(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 91));
            }
            // Names are collected even for items skipped by type, so saveRemaining treats those
            // types as answered.
            if (!TextUtils.isEmpty(eventType)) {
                configList.add(eventType);
            }
        }
        //处理本地有但请求配置中未返回的数据
        saveRemaining(localEventList, ttl, configList);
    }

    /**
     * Builds one record from a type 0 or 1 item; extras are set to the whole item only when it
     * carries a certain key, otherwise they keep the record's default.
     */
    private static void processEntry(JSONObject data, long ttl) {
        ArrayList<StoredRecord> entries = new ArrayList<>();
        if (data != null) {
            StoredRecord entry = new StoredRecord();
            entry.payload = data.optString(StringDecoder2.decode(new byte[]{}, 187));
            entry.eventType = data.optString(StringDecoder2.decode(new byte[]{}, 254));
            entry.priority = parseMaxPercent(data);
            entry.timestamp = ttl;
            if (data.has(StringDecoder2.decode(new byte[]{}, 103))) {
                entry.extras = data;
            }
            entries.add(entry);
        }
        if (!entries.isEmpty()) {
            ConfigManager2.getInstance().saveAsync(entries);
        } else {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 199));
        }
    }

    /**
     * A missing key gives 100; 40 stays 40, while out-of-range values such as 150 or -5 fall back
     * to MAX_PERCENT.
     */
    private static int parseMaxPercent(JSONObject object) {
        int rtn = MAX_PERCENT;
        try {
            int percent = object.optInt(StringDecoder.decode(new byte[]{}, 64), 100);
            if (percent >= 0 && percent <= 100) {
                rtn = percent;
            }
        } catch (Exception e) {
            Logger2.info(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 174) + e.getMessage());
        }
        return rtn;
    }

    /**
     * Writes the merged array back into newEntry, changing it in place, and returns that same
     * object; a missing extras on the cached record or any other exception makes it return null.
     */
    private static JSONObject mergeCachedEntry(String eventType, JSONObject newEntry) {
        try {
            StoredRecord cachedEntry = ConfigManager2.getInstance().getEntry(eventType);
            JSONArray cachedArray = cachedEntry != null ? cachedEntry.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 141)) : null;
            JSONArray newArray = newEntry.optJSONArray(StringDecoder.decode(new byte[]{}, 164));
            JSONArray finalArray = mergeArrays(cachedArray, newArray);
            newEntry.put(StringDecoder.decode(new byte[]{}, 204), finalArray);
            return newEntry;
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 7) + e.toString());
            return null;
        }
    }

    /**
     * Starts from the cached array itself, so removals and appends change the cached record's
     * extras in place. For each new item, the first cached element with the same name is removed,
     * and the item is appended only when it passes the check below. Example: cached [a, b] and new
     * [b2] named like b give [a, b2] when b2 passes, and [a] when it does not.
     */
    private static JSONArray mergeArrays(JSONArray cachedArray, JSONArray newArray) {
        JSONArray finalArray = cachedArray;
        try {
            for (int i = 0; newArray != null && i < newArray.length(); i++) {
                JSONObject item = newArray.optJSONObject(i);
                String name = item.optString(StringDecoder2.decode(new byte[]{}, 239));
                // The break stops after the first match, so later cached elements with the same
                // name are kept.
                for (int j = 0; finalArray != null && j < finalArray.length(); j++) {
                    JSONObject optJSONObject = finalArray.optJSONObject(j);
                    String optName = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 232));
                    if (TextUtils.equals(name, optName)) {
                        finalArray.remove(j);
                        break;
                    }
                }
                // An item is appended when it lacks one field, or when it has a second field and a
                // third field's value differs from a fixed string; otherwise it only removes the
                // cached element it matched.
                if (!item.has(StringDecoder.decode(new byte[]{}, 11)) || (item.has(StringDecoder2.decode(new byte[]{}, 245)) && !TextUtils.equals(item.optString(StringDecoder.decode(new byte[]{}, 174)), StringDecoder2.decode(new byte[]{}, 181)))) {
                    if (finalArray == null) {
                        finalArray = new JSONArray();
                    }
                    finalArray.put(item);
                }
            }
            return finalArray;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 178), StringDecoder2.decode(new byte[]{}, 246) + e.toString());
            // On failure the array is returned as modified up to that point.
            return finalArray;
        }
    }

    /**
     * 把本地有，但是请求中未返回的配置信息保存到本地
     */
    private static void saveRemaining(List<String> localList, long ttl, List<String> configList) {
        try {
            // 此处仅比较数量，精确判断需逐一对比
            if (localList.size() != configList.size()) {
                // removeAll deletes every returned name from the caller's list, leaving the
                // requested types the server did not mention, which then get placeholder records.
                localList.removeAll(configList);
                saveEntries(localList, ttl);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 157), StringDecoder2.decode(new byte[]{}, 127) + e.toString());
        }
    }

    /**
     * Placeholder records carry only the type, priority 100 and the shared expiry; an empty list
     * is still passed to saveAsync.
     */
    private static void saveEntries(List<String> eventList, long ttl) {
        try {
            ArrayList<StoredRecord> list = new ArrayList<>();
            for (int i = 0; i < eventList.size(); i++) {
                StoredRecord entry = new StoredRecord();
                entry.eventType = eventList.get(i);
                entry.priority = MAX_PERCENT;
                entry.timestamp = ttl;
                list.add(entry);
            }
            ConfigManager2.getInstance().saveAsync(list);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 79) + e.toString());
        }
    }
}
