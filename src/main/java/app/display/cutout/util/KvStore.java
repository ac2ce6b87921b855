package app.display.cutout.util;

import android.content.Context;
import android.content.SharedPreferences;

// App-wide key-value store on SharedPreferences. Keys may be shared by values of other types,
// so a read of a value stored with another type gives the default.
public class KvStore {

    public static SharedPreferences prefs;

    public static final Kv kv = new Kv();

    public static void init(Context context) {
        if (prefs == null) {
            // during Application.attachBaseContext there is no application context yet
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = appContext.getSharedPreferences("kv_store", Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // The same store, as an object (the MMKV-style handle callers ask for).
    public static Kv getMMKV() {
        return kv;
    }

    public static class Kv {
        public String getString(String key, String def) {
            return KvStore.getString(key, def);
        }

        public void putString(String key, String value) {
            KvStore.putString(key, value);
        }
    }
}
