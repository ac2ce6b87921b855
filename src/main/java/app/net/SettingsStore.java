/*
 * Keeps the app's reporting settings and two parameter maps in one shared instance, reading and
 * writing them through KvStore. pendingParams and cachedParams are filled from stored JSON strings
 * by loadState. They are changed in memory by loadFromJson and replaceCachedParams, and written
 * back as JSON by saveParams and saveCachedParams, which flush calls together. reportEvent turns
 * an event type and its string parameters into a typed map and passes it to SessionTracker under a
 * composed event name. The other methods read single stored values with fixed defaults, check
 * network state, build timing parameters, start an asynchronous config fetch that sets remoteId
 * and remoteTag, and gzip byte data.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.appinfo.AppInfo;
import com.umeng.commonsdk.UMConfigure;

import app.sdk.analytics.core.config.Defaults;
import app.ids.SerialCounter;
import app.db.RecordUploader;
import app.analytics.session.SessionTracker;
import app.http.client.ApiClient;
import app.http.client.FileUpload;
import app.http.client.HttpClientManager;
import app.display.cutout.util.ElapsedTimeTracker;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.Logger2;
import app.core.startup.StartupHelper;
import app.text.core.codec.decode.StringDecoder;
import app.text.core.codec.decode.TextDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class SettingsStore {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static SettingsStore instance;
    /**
     * Filled by loadParams and loadFromJson; saveParams writes it back only when it is non-empty,
     * so emptying the map never clears the stored copy.
     */
    public HashMap<String, Object> pendingParams = new HashMap<String, Object>();
    
    public static SettingsStore getInstance() {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        return SettingsStore.instance;
    }

    // gzip 解压，失败时返回 null 或已解出的数据
    public static byte[] gzipDecompress(byte[] compressed) {
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        ByteArrayOutputStream bos = null;
        byte[] decompressed = null;
        try {
            bis = new ByteArrayInputStream(compressed);
            gis = new GZIPInputStream(bis);
            byte[] buffer = new byte[1024];
            bos = new ByteArrayOutputStream();
            while (true) {
                int k = gis.read(buffer, 0, 1024);
                if (k == -1) {
                    break;
                }
                bos.write(buffer, 0, k);
            }
            decompressed = bos.toByteArray();
            bos.flush();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                Logger2.error(StringDecoder.decode(new byte[0], 238), TextDecoder.decode(new byte[0], 119) + e);
            } catch (Throwable logError) {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (gis != null) {
                        gis.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    Logger2.error(StringDecoder.decode(new byte[0], 253), StringDecoder.decode(new byte[0], 8) + e2);
                }
                throw logError;
            }
            // The normal failure path closes only the streams that were opened before the error,
            // then returns null.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gis != null) {
                    gis.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
                Logger2.error(TextDecoder.decode(new byte[0], 244), TextDecoder.decode(new byte[0], 6) + e2);
            }
            return decompressed;
        }
        // On success all three streams exist, so they are closed without null checks; a close
        // error is only logged and the data is still returned.
        try {
            bos.close();
            gis.close();
            bis.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(StringDecoder.decode(new byte[0], 123), StringDecoder.decode(new byte[0], 100) + e);
        }
        return decompressed;
    }
    
    /**
     * remoteId and remoteTag are set only by the fetchConfig callback and stay empty until a
     * response has been parsed.
     */
    public String remoteId = "";
    public String remoteTag = "";
    /**
     * Filled by loadCachedParams and overwritten as a whole by replaceCachedParams.
     */
    public HashMap<String, Object> cachedParams = new HashMap<String, Object>();
    
    /**
     * Uses the stored value first and falls back to AppInfo.getValue with its default only when
     * the stored string is empty.
     */
    public String getSessionKey() {
        String val = KvStore.getString(StringDecoder.decode(new byte[0], 168), "");
        if (TextUtils.isEmpty(val)) {
            val = AppInfo.getValue(StringDecoder.decode(new byte[0], 227), StringDecoder.decode(new byte[0], 123));
        }
        return val;
    }
    
    // 保存参数
    public void saveParams() {
        if (pendingParams != null && pendingParams.size() > 0) {
            JSONObject json = new JSONObject(pendingParams);
            KvStore.putString(StringDecoder.decode(new byte[0], 122), json.toString());
        }
    }

    /**
     * Returns 1 when nothing is stored.
     */
    public int getVersion() {
        return KvStore.getInt(TextDecoder.decode(new byte[0], 2), 1);
    }
    
    // 按事件类型拼接事件名并记录
    public void reportEvent(String eventType, HashMap<String, String> params) {
        HashMap<String, Object> formatted = new HashMap<String, Object>();
        String suffix = "";
        int index;
        // Matches eventType the same way a Java string switch does: the hash picks a candidate and
        // equals confirms it, giving an index from 0 to 5, or -1. A null eventType throws here.
        int hashCode = eventType.hashCode();
        switch (hashCode) {
            case -1434360120:
                if (eventType.equals(TextDecoder.decode(new byte[0], 59))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -1274241265:
                if (eventType.equals(TextDecoder.decode(new byte[0], 19))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 207125154:
                if (eventType.equals(TextDecoder.decode(new byte[0], 234))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 264576131:
                if (eventType.equals(StringDecoder.decode(new byte[0], 199))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 270055497:
                if (eventType.equals(TextDecoder.decode(new byte[0], 144))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1818829815:
                if (eventType.equals(TextDecoder.decode(new byte[0], 31))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        
        // The index selects the suffix; an unmatched type (-1) keeps the empty suffix and is
        // recorded later under its own name.
        switch (index) {
            case 0:
                suffix = StringDecoder.decode(new byte[0], 126);
                break;
            case 1:
                suffix = StringDecoder.decode(new byte[0], 220);
                break;
            case 2:
                suffix = StringDecoder.decode(new byte[0], 188);
                break;
            case 3:
                suffix = StringDecoder.decode(new byte[0], 254);
                break;
            case 4:
                suffix = TextDecoder.decode(new byte[0], 144);
                break;
            case 5:
                suffix = StringDecoder.decode(new byte[0], 202);
                break;
        }
        
        // Copies every entry except one skipped key. When a key contains a given marker and has a
        // non-empty value, the value is parsed as an Integer, so "12" becomes 12 while "12a" stays
        // a string. A null params map throws here.
        for (String key : params.keySet()) {
            if (TextDecoder.decode(new byte[0], 121).equals(key)) {
                continue;
            } else {
                String value = params.get(key);
                if (key.contains(StringDecoder.decode(new byte[0], 167)) && !TextUtils.isEmpty(value)) {
                    try {
                        formatted.put(key, Integer.valueOf(value));
                    } catch (Exception ex) {
                        formatted.put(key, value);
                    }
                } else {
                    formatted.put(key, value);
                }
            }
        }
        
        if (suffix.length() > 0) {
            // Three event types are recorded twice: first under this extra name, then under
            // eventKey below.
            if (eventType.equals(TextDecoder.decode(new byte[0], 52)) || eventType.equals(TextDecoder.decode(new byte[0], 21)) || eventType.equals(StringDecoder.decode(new byte[0], 37))) {
                SessionTracker.getInstance().recordEvent(StringDecoder.decode(new byte[0], 18) + params.get(StringDecoder.decode(new byte[0], 214)) + StringDecoder.decode(new byte[0], 156) + suffix, formatted);
            }
            // The category comes from params but is replaced with a fixed value when the suffix
            // contains a marker. A missing params entry is concatenated as "null".
            String category = params.get(StringDecoder.decode(new byte[0], 116));
            if (suffix.contains(StringDecoder.decode(new byte[0], 101))) {
                category = TextDecoder.decode(new byte[0], 44);
            }
            String eventKey = TextDecoder.decode(new byte[0], 1) + params.get(TextDecoder.decode(new byte[0], 229)) + TextDecoder.decode(new byte[0], 182) + category + StringDecoder.decode(new byte[0], 49) + suffix;
            SessionTracker.getInstance().recordEvent(eventKey, formatted);
        } else {
            // Unknown event types are passed through unchanged with the converted map.
            SessionTracker.getInstance().recordEvent(eventType, formatted);
        }
    }
    
    // 获取远程配置
    public void fetchConfig() {
        TextDecoder.decode(new byte[0], 181);
        // The request is asynchronous, so remoteId and remoteTag keep their old values until the
        // callback runs.
        HttpClientManager.getInstance().getAsyncWithTag(TextDecoder.decode(new byte[0], 236), null, new ApiClient.ResponseCallback() {
            @Override
            public void onResponse(FileUpload response) {
                if (!TextUtils.isEmpty(response.getBody())) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        // getJSONObject throws when the section is missing, which is caught below
                        // and leaves both fields unchanged. optString instead returns "" for a
                        // missing key, so a present section without the id clears remoteId.
                        JSONObject section = json.getJSONObject(TextDecoder.decode(new byte[0], 153));
                        remoteId = section.optString(StringDecoder.decode(new byte[0], 77));
                        remoteTag = json.optString(StringDecoder.decode(new byte[0], 255));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.error(StringDecoder.decode(new byte[0], 231), StringDecoder.decode(new byte[0], 1) + e.getMessage());
                    }
                } else {
                    // An empty body is only logged; the fields are left as they were.
                    Logger2.info(StringDecoder.decode(new byte[0], 130), StringDecoder.decode(new byte[0], 96));
                }
            }
        }, StringDecoder.decode(new byte[0], 70));
    }
    
    // 替换缓存参数
    public void replaceCachedParams(Map<String, Object> newParams) {
        try {
            // A null or empty map leaves both the in-memory map and storage untouched. Otherwise
            // the entries are cleared, copied in and persisted, so keys missing from newParams are
            // dropped.
            if (newParams != null && newParams.size() > 0) {
                Logger2.info(StringDecoder.decode(new byte[0], 205), StringDecoder.decode(new byte[0], 232) + newParams);
                if (cachedParams != null) {
                    cachedParams.clear();
                    cachedParams.putAll(newParams);
                    saveCachedParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder.decode(new byte[0], 83), StringDecoder.decode(new byte[0], 230) + e);
        }
    }
    
    public HashMap<String, Object> buildReportParams(String scene, int refId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Milliseconds since SessionTracker's last resume, clamped to 0 if the current time reads
        // earlier than that point.
        int duration = (int) (ElapsedTimeTracker.getInstance().getNow().getTime() - SessionTracker.getInstance().lastResumeTime);
        if (duration < 0) {
            duration = 0;
        }
        params.put(StringDecoder.decode(new byte[0], 171), duration);
        // A refId of 0 means "derive it": the elapsed milliseconds since startup are cast to int
        // and then divided by 1000, so 12,400 ms gives 12.
        if (refId == 0) {
            refId = (int) (ElapsedTimeTracker.getInstance().getNow().getTime() - StartupHelper.getStartTime()) / 1000;
        }
        // Values above 40 are capped. For example, 95 stores 40 in two entries plus a third entry
        // that marks the cap. A value of 40 or less, including a negative one, is stored as it is
        // in two other entries.
        if (refId > 40) {
            params.put(StringDecoder.decode(new byte[0], 176), 40);
            params.put(StringDecoder.decode(new byte[0], 53), 40);
            params.put(TextDecoder.decode(new byte[0], 129), StringDecoder.decode(new byte[0], 176));
        } else {
            params.put(TextDecoder.decode(new byte[0], 221), refId);
            params.put(TextDecoder.decode(new byte[0], 145), refId);
        }
        return params;
    }
    
    public int getIntervalSeconds() {
        // Defaults to 30 when unset.
        return KvStore.getInt(TextDecoder.decode(new byte[0], 238), 30);
    }
    
    public String getServerUrl() {
        // An empty stored value falls back to Defaults.SERVER_URL.
        String url = KvStore.getString(TextDecoder.decode(new byte[0], 200), "");
        if (TextUtils.isEmpty(url)) {
            url = Defaults.SERVER_URL;
        }
        return url;
    }
    
    // 网络是否可用
    public boolean isNetworkAvailable(Context context) {
        // Returns false when there is no ConnectivityManager, no active network, or the active
        // network is not available.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[0], 68));
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(StringDecoder.decode(new byte[0], 229), StringDecoder.decode(new byte[0], 57) + e);
        }
        // Reached only when the lookup throws, in which case the network is reported as available.
        return true;
    }
    
    // 保存缓存参数
    public void saveCachedParams() {
        // An empty map is not written, so the previously stored JSON is kept.
        if (cachedParams != null && cachedParams.size() > 0) {
            JSONObject json = new JSONObject(cachedParams);
            KvStore.putString(StringDecoder.decode(new byte[0], 32), json.toString());
        }
    }
    
    // 加载缓存参数
    public void loadCachedParams() {
        // Merges the stored JSON into cachedParams rather than replacing it, so existing keys that
        // are absent from storage remain. Values keep their JSONObject.get types, such as String,
        // Integer, Boolean or nested JSON. Malformed JSON fails before any entry is added, leaving
        // the map unchanged.
        try {
            String paramStr = KvStore.getString(TextDecoder.decode(new byte[0], 210), "");
            if (!TextUtils.isEmpty(paramStr)) {
                Logger2.info(TextDecoder.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 235) + paramStr);
                JSONObject json = new JSONObject(paramStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    cachedParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder.decode(new byte[0], 191), TextDecoder.decode(new byte[0], 212) + e);
        }
    }
    
    // 获取设备id，未缓存时取友盟 ZID
    public String getDeviceId(Context context) {
        // A stored id is returned as it is. Otherwise the id from UMConfigure.getUmengZID is
        // written to KvStore and returned, and "" is returned if that id is empty. An exception is
        // printed and the current value is returned.
        String deviceId = KvStore.getString(TextDecoder.decode(new byte[0], 8), "");
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(deviceId)) {
                    return "";
                }
                KvStore.putString(TextDecoder.decode(new byte[0], 121), deviceId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return deviceId;
    }
    
    public int getCacheExpiry() {
        // Defaults to 60 when unset.
        return KvStore.getInt(TextDecoder.decode(new byte[0], 123), 60);
    }
    
    public void recordSessionStart() {
        // Stores the current wall-clock time in milliseconds in SerialCounter's shared value
        // field.
        SerialCounter.getInstance().value = System.currentTimeMillis();
    }
    
    public String getIpAddress2(Context context) {
        int ipAddress = 0;
        try {
            // The WifiManager address holds the first octet in its lowest byte, so the bytes are
            // read from low to high. For example, 0x0101A8C0 yields 192, 168, 1, 1, joined by
            // separator strings. A missing service or missing connection info throws and returns
            // "".
            ipAddress = ((WifiManager) context.getSystemService(StringDecoder.decode(new byte[0], 73))).getConnectionInfo().getIpAddress();
            return (ipAddress & 0xFF) + StringDecoder.decode(new byte[0], 192) + ((ipAddress >> 8) & 0xFF) + StringDecoder.decode(new byte[0], 96) + ((ipAddress >> 16) & 0xFF) + StringDecoder.decode(new byte[0], 240) + ((ipAddress >> 24) & 0xFF);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.error(TextDecoder.decode(new byte[0], 12), StringDecoder.decode(new byte[0], 46) + e);
            return "";
        }
    }
    
    public static final String REPORT_MODE_KEY = "report_mode";

    // 上报模式，0 表示不上报任何事件
    public int getReportMode() {
        // Defaults to 1 when the key was never set.
        return KvStore.getInt(REPORT_MODE_KEY, 1);
    }

    /**
     * Delegates to incrementCounter and discards the new total.
     */
    public void addCount(String key, int delta) {
        incrementCounter(key, delta);
    }

    public void refresh() {
        fetchConfig();
    }

    /**
     * Both loads merge into the existing maps: pending parameters first, then cached ones.
     */
    public void loadState() {
        loadParams();
        loadCachedParams();
    }

    public void flush() {
        saveParams();
        saveCachedParams();
    }

    // 补发上次未上报的记录
    public void sendPending() {
        RecordUploader.getInstance().upload();
    }

    /**
     * Synchronized so that two calls on this instance cannot both read the same old count. For
     * example, a stored 5 with delta 3 saves and returns 8, and a missing key starts from 0.
     * Writes made through setInt or KvStore directly are not covered by this lock.
     */
    public synchronized int incrementCounter(String key, int delta) {
        int current = KvStore.getInt(key, 0) + delta;
        KvStore.putInt(key, current);
        return current;
    }
    
    public void loadParams() {
        try {
            // Same merge rules as loadCachedParams, but into pendingParams and from its own stored
            // key.
            String paramStr = KvStore.getString(TextDecoder.decode(new byte[0], 96), "");
            if (!TextUtils.isEmpty(paramStr)) {
                Logger2.info(TextDecoder.decode(new byte[0], 207), TextDecoder.decode(new byte[0], 225) + paramStr);
                JSONObject json = new JSONObject(paramStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    pendingParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(TextDecoder.decode(new byte[0], 203), TextDecoder.decode(new byte[0], 113) + e);
        }
    }
    
    public boolean isEnabled() {
        // Defaults to false when unset.
        return KvStore.getBoolean(TextDecoder.decode(new byte[0], 217), false);
    }
    
    public void setInt(String key, int value) {
        KvStore.putInt(key, value);
    }
    
    // gzip 压缩
    public byte[] gzipCompress(String content) {
        // The uncompressed length is only the buffer's starting capacity. getBytes uses the
        // platform default charset, and a null content throws before the try block.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(content.getBytes().length);
        byte[] compressed = null;
        try {
            GZIPOutputStream gos = new GZIPOutputStream(baos);
            gos.write(content.getBytes());
            // close must come before toByteArray because it finishes compression and writes the
            // gzip trailer; reading earlier would give incomplete output. An IOException returns
            // null.
            gos.close();
            compressed = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed;
    }
    
    public String getAccountId() {
        // Returns "" when no id is stored.
        return KvStore.getString(TextDecoder.decode(new byte[0], 39), "");
    }
    
    public void loadFromJson(String jsonStr) {
        // Each key overwrites any entry with the same name in pendingParams. saveParams runs even
        // for empty input but writes only if the map is non-empty. Malformed JSON is caught before
        // saveParams is reached, so nothing is saved then.
        Logger2.info(TextDecoder.decode(new byte[0], 94), TextDecoder.decode(new byte[0], 141) + jsonStr);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.get(key);
                    pendingParams.put(key, value);
                    Logger2.info(StringDecoder.decode(new byte[0], 178), TextDecoder.decode(new byte[0], 132) + key + StringDecoder.decode(new byte[0], 172) + value);
                }
            }
            saveParams();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.info(StringDecoder.decode(new byte[0], 187), TextDecoder.decode(new byte[0], 136) + e);
        }
    }
}
