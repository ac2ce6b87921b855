/*
 * Persists the tracker's config cache, timing values and identifiers in a private
 * SharedPreferences file named by this class's full name, reached through AppContext's Context.
 * Every write uses apply, which returns before the value reaches disk while later reads in the
 * process already see it. String reads default to an empty string and long reads to 0.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event.AppContext;

// The tracker's own settings store.
public class Prefs {
    /**
     * Key names inside the preference file; renaming one stops reading any value stored under the
     * old name.
     */
    private static final String CONFIG_JSON = "config_json";
    private static final String CONFIG_HASH = "config_hash";
    private static final String NEXT_FETCH_TIME = "next_fetch_time";
    private static final String ENCRYPTED_CONFIG = "encrypted_config";
    private static final String CONFIG_UPDATE_TIME = "config_update_time";
    private static final String LAST_EVENT_TIME = "last_event_time";
    private static final String FIRST_USE_TIME = "first_use_time";
    private static final String USER_ID = "user_id";
    private static final String USER_ID_TYPE = "user_id_type";
    private static final String INSTANCE_ID = "instance_id";

    private static SharedPreferences prefs() {
        // Fetched on each call, so AppContext.init must have run first; otherwise getContext is
        // null and this throws.
        return AppContext.getContext().getSharedPreferences(Prefs.class.getName(), Context.MODE_PRIVATE);
    }

    public static String getConfigJson() {
        return prefs().getString(CONFIG_JSON, "");
    }

    public static void setConfigJson(String json) {
        prefs().edit().putString(CONFIG_JSON, json).apply();
    }

    public static void setConfigHash(String hash) {
        prefs().edit().putString(CONFIG_HASH, hash).apply();
    }

    public static long getNextFetchTime() {
        return prefs().getLong(NEXT_FETCH_TIME, 0);
    }

    public static void setNextFetchTime(long time) {
        prefs().edit().putLong(NEXT_FETCH_TIME, time).apply();
    }

    public static String getEncryptedConfig() {
        return prefs().getString(ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String value) {
        prefs().edit().putString(ENCRYPTED_CONFIG, value).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(CONFIG_UPDATE_TIME, time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong(LAST_EVENT_TIME, time).apply();
    }

    public static long getFirstUseTime() {
        long time = prefs().getLong(FIRST_USE_TIME, 0);
        // A stored 0 means unset: the first call records the current time, and later calls return
        // that stored moment.
        if (time == 0) {
            time = System.currentTimeMillis();
            prefs().edit().putLong(FIRST_USE_TIME, time).apply();
        }
        return time;
    }

    public static String getUserId() {
        return prefs().getString(USER_ID, "");
    }

    public static String getUserIdType() {
        return prefs().getString(USER_ID_TYPE, "");
    }

    public static String getInstanceId() {
        return prefs().getString(INSTANCE_ID, "");
    }

    public static void setInstanceId(String id) {
        prefs().edit().putString(INSTANCE_ID, id).apply();
    }
}
