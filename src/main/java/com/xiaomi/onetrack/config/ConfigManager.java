/*
 * Keeps a remote configuration cached in Prefs and refreshes it over the network. fetchIfNeeded
 * asks isConfigExpired whether a refresh is due and, if so, calls fetchConfig. fetchConfig posts a
 * signed form of device and app fields to the URL from ServerConfig and passes the reply to
 * parseAndSave. parseAndSave stores the config JSON and hash, hands any nested server block to
 * ServerConfig and schedules the next fetch. getIntervals reads level-to-window pairs from the
 * stored JSON into a shared static map, falling back to built-in defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import stringguard.runtime.core.text.decoder.ManagerBase;
import stringguard.runtime.core.text.decoder.ConfigParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches, caches and refreshes the remote configuration.
 */
public class ConfigManager {
    /**
     * Maps level to window in milliseconds and is filled lazily by getIntervals from the stored
     * config. Once it holds any entry, getIntervals returns it without reading Prefs again.
     */
    private static ConcurrentHashMap<Integer, Integer> intervals = new ConcurrentHashMap<>();

    private static final String TAG = ConfigParser.decode(new byte[]{}, 215);

    public static final String KEY_CONFIG = ConfigParser.decode(new byte[]{}, 235);
    private static final String KEY_SERVER = ManagerBase.decode(new byte[]{}, 51);

    private static final String KEY_TIME = ConfigParser.decode(new byte[]{}, 143);
    private static final String KEY_DATA = ConfigParser.decode(new byte[]{}, 247);

    /**
     * 48 hours (172,800,000 ms). A stored next-fetch time further ahead than this is treated as
     * invalid, because parseAndSave never schedules more than just under 48 hours out.
     */
    private static final long CACHE_DURATION_MS = 48 * 3600 * 1000L;

    /**
     * Hands a FetchConfigTask to TaskExecutor instead of fetching on the caller's thread.
     */
    public static void scheduleFetch() {
        TaskExecutor.execute(new FetchConfigTask());
    }

    public static void fetchIfNeeded() {
        if (isConfigExpired()) {
            fetchConfig();
        } else {
            Logger2.debug(ConfigParser.decode(new byte[]{}, 142),
                    ManagerBase.decode(new byte[]{}, 203));
        }
    }

    /**
     * Used only when no valid entry was read: levels 1, 2 and 3 map to 5 seconds, 15 seconds and
     * 15 minutes. A new HashMap is built on each call, so a caller editing it does not touch the
     * shared map.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 5000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        return defaults;
    }

    /**
     * Returns the shared map itself, not a copy, whenever it is non-empty.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervals.isEmpty()) {
                return intervals;
            }
            String json = Prefs.getConfigJson();
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                JSONArray arr = obj.optJSONArray(ManagerBase.decode(new byte[]{}, 137));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject it = arr.getJSONObject(i);
                    int level = it.optInt(ConfigParser.decode(new byte[]{}, 168));
                    int windowMs = it.optInt(ConfigParser.decode(new byte[]{}, 15));
                    // Skips entries whose level or window is missing or non-positive, since optInt
                    // yields 0 for absent keys; for example, level 2 with window 0 adds nothing.
                    if (level > 0 && windowMs > 0) {
                        intervals.put(level, windowMs);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(ManagerBase.decode(new byte[]{}, 138),
                    ConfigParser.decode(new byte[]{}, 197) + e.toString());
        }
        // The defaults are not written into the shared map, so the next call reads Prefs again.
        return intervals.isEmpty() ? defaultIntervals() : intervals;
    }

    /**
     * Unlike fetchIfNeeded, skips the network and expiry checks, though fetchConfig still applies
     * its restriction check.
     */
    public static void forceFetch() {
        fetchConfig();
    }

    /**
     * Returns false with no network, so fetchIfNeeded makes no request. With a network, returns
     * true when nothing is cached yet.
     */
    private static boolean isConfigExpired() {
        if (!com.xiaomi.onetrack.f.NetworkUtil.isNetworkAvailable()) {
            Logger2.warn(ConfigParser.decode(new byte[]{}, 105),
                    ConfigParser.decode(new byte[]{}, 37));
            return false;
        }

        if (TextUtils.isEmpty(Prefs.getConfigJson())) {
            return true;
        }

        // Despite the local name, this is the scheduled next-fetch time. A fetch is due once that
        // time has passed, or when it lies more than 48 hours ahead, which a schedule from
        // parseAndSave never does, for example after the device clock was set back.
        long lastFetchTime = Prefs.getNextFetchTime();
        return (lastFetchTime < System.currentTimeMillis())
                || (lastFetchTime - System.currentTimeMillis() > CACHE_DURATION_MS);
    }

    private static void fetchConfig() {
        // When DeviceInfo2 reports this restriction, no request is made and the stored schedule is
        // left untouched.
        if (DeviceInfo2.isRestricted(ConfigParser.decode(new byte[]{}, 74))) {
            return;
        }

        // Form fields describing the device, OS, region, app and build, sent with the request.
        Map<String, String> params = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            params.put(ManagerBase.decode(new byte[]{}, 239), OaidHelper.getInstance().getOaid(context));
            params.put(ManagerBase.decode(new byte[]{}, 69), DeviceInfo2.getOsVersion());
            params.put(ConfigParser.decode(new byte[]{}, 91),
                    DeviceInfo2.getRegion());
            params.put(ManagerBase.decode(new byte[]{}, 22),
                    DeviceInfo2.isInternational() ? ManagerBase.decode(new byte[]{}, 73) : ManagerBase.decode(new byte[]{}, 154));
            params.put(ManagerBase.decode(new byte[]{}, 220), ConfigParser.decode(new byte[]{}, 87));
            params.put(ConfigParser.decode(new byte[]{}, 64),
                    AppContext.getAppId());
            params.put(ManagerBase.decode(new byte[]{}, 115),
                    DeviceInfo2.getRomVersion());
            params.put(ManagerBase.decode(new byte[]{}, 106),
                    DeviceUtil.getModel());
            params.put(ConfigParser.decode(new byte[]{}, 96),
                    DeviceInfo2.getBuildType());
            params.put(ManagerBase.decode(new byte[]{}, 35),
                    ConfigParser.decode(new byte[]{}, 78));

            String requestUrl = ServerConfig.getInstance().getConfigUrl();
            String response = HttpUtil.postFormSigned(requestUrl, params, true);
            Logger2.debug(ConfigParser.decode(new byte[]{}, 254),
                    ManagerBase.decode(new byte[]{}, 242) + requestUrl + ConfigParser.decode(new byte[]{}, 180) + response);
            parseAndSave(response);
        } catch (IOException e) {
            Logger2.debug(ConfigParser.decode(new byte[]{}, 167),
                    ConfigParser.decode(new byte[]{}, 2) + e.toString());
        }
    }


    private static void parseAndSave(String respData) {
        if (TextUtils.isEmpty(respData)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(respData);
            int code = obj.optInt(ManagerBase.decode(new byte[]{}, 193));
            // Only result code 0 is accepted; optInt returns 0 when the key is absent, so a reply
            // without it passes too.
            if (code == 0) {
                String hash = obj.optString(ManagerBase.decode(new byte[]{}, 195));
                JSONObject config = obj.optJSONObject(ManagerBase.decode(new byte[]{}, 47));
                // Without a config object nothing is stored, but the next fetch is still scheduled
                // below.
                if (config != null) {
                    JSONObject server = config.optJSONObject(ManagerBase.decode(new byte[]{}, 220));
                    if (server != null) {
                        ServerConfig.getInstance().update(server);
                    }
                    // isConfigExpired and getIntervals later read this stored JSON back from
                    // Prefs.
                    Prefs.setConfigJson(config.toString());
                    Prefs.setConfigHash(hash);
                }
                // Next refresh is scheduled one to two days from now
                Prefs.setNextFetchTime(
                        System.currentTimeMillis() + 24 * 3600 * 1000L + new Random().nextInt(24 * 3600 * 1000)
                );
            }
        } catch (JSONException e) {
            Logger2.debug(ManagerBase.decode(new byte[]{}, 124),
                    ConfigParser.decode(new byte[]{}, 220) + e.toString());
        }
    }
}
