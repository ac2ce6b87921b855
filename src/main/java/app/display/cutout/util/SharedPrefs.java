/*
 * Static wrapper around one private SharedPreferences file, named by a string from StringDecoder2,
 * that init must open before any other method runs. Scalar getters and setters prefix each key
 * with a package name, and the setters ending in 2 commit synchronously; clear2, putStringSet2 and
 * putMap use apply instead. String sets and maps use the raw key, maps being stored as JSON text
 * that parseNestedMap reads back into a two-level HashMap.
 */
package app.display.cutout.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.lib.strings.codec.decode.StringDecoder2;

public class SharedPrefs {

    /**
     * Null until init runs; every other method dereferences it directly.
     */
    public static SharedPreferences prefs;


    /**
     * Plain concatenation with no separator, so package "a" with key "bc" and package "ab" with
     * key "c" share the key "abc".
     */
    public static String buildKey(String packageName, String key){
        return packageName + key;
    }

    public static void init(Context context) {
        // Only the first call opens the file; later calls, even with another Context, keep the
        // existing instance.
        if (prefs==null) {
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 112), Context.MODE_PRIVATE);
        }
    }

    public static String getString(String packageName, String key, String defValue) {
        return prefs.getString(buildKey(packageName, key), defValue);
    }

    public static void putString2(String packageName, String key, String value) {
        // commit writes to disk on the calling thread and returns a success flag, which is dropped
        // here.
        prefs.edit().putString(buildKey(packageName, key), value).commit();
    }

    public static boolean getBoolean(String packageName, String key, boolean defValue) {
        return prefs.getBoolean(buildKey(packageName, key), defValue);
    }

    public static void putBoolean2(String packageName, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(packageName, key), value).commit();
    }

    public static float getFloat(String packageName, String key, float i) {
        return prefs.getFloat(buildKey(packageName, key), i);
    }

    public static void putFloat2(String packageName, String key, float value) {
        prefs.edit().putFloat(buildKey(packageName,key), value).commit();
    }

    public static int getInt(String packageName, String key, int def) {
        return prefs.getInt(buildKey(packageName,key), def);
    }

    public static long getLong(String packageName, String key, long value) {
        return prefs.getLong(buildKey(packageName,key), value);
    }

    public static void putLong2(String packageName, String key, long value) {
        prefs.edit().putLong(buildKey(packageName,key), value).commit();
    }

    public static boolean containsKey(String pkgName, String key) {
        return prefs.contains(buildKey(pkgName,key));
    }

    public static void putInt2(String packageName, String key, int value) {
        prefs.edit().putInt(buildKey(packageName,key), value).commit();
    }

    public static void remove2(String packageName, String key) {
        prefs.edit().remove(buildKey(packageName,key)).commit();
    }

    public static void clear2() {
        // Removes every key for every package; apply updates memory at once and writes to disk
        // asynchronously.
        prefs.edit().clear().apply();
    }

    /**
     * Uses key as given, without a package prefix.
     */
    public static Set<String> getStringSet(String key, Set<String> value) {
        return prefs.getStringSet(key, value);
    }

    public static void putStringSet2(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // JSONObject turns the map into a JSON object, with nested Map values becoming nested
            // objects; if that throws, nothing is staged and apply writes no change.
            editor.putString(key, (new JSONObject(map)).toString());
        } catch (Exception e){
            e.printStackTrace();
        }
        editor.apply();
    }


    /**
     * Each value is read with getString, so numbers and booleans come back as text; text that
     * fails to parse yields an empty map, and an error midway keeps the entries read before it.
     */
    public static HashMap<String, String> parseStringMap(String json){
        HashMap<String, String> pkgKeyMap = new HashMap<>();
        try {
            JSONObject jObject = new JSONObject(json);
            Iterator<String> pkgItr = jObject.keys();
            while(pkgItr.hasNext()){
                String pkg = pkgItr.next();
                String key = jObject.getString(pkg);
                pkgKeyMap.put(pkg, key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pkgKeyMap;
    }

    public static HashMap<String,HashMap<String, String>> parseNestedMap(String key){
        // A missing key and an empty stored string both lead to null rather than an empty map.
        String pkgKeyMapStr = prefs.getString(key, "");
        if (pkgKeyMapStr.length()>0){
            HashMap<String,HashMap<String, String>> pkgKeyWordMapMap = new HashMap<>();
            try {
                JSONObject jObject = new JSONObject(pkgKeyMapStr);
                Iterator<String> pkgItr = jObject.keys();
                while(pkgItr.hasNext()){
                    String pkg = pkgItr.next();
                    // getString returns a nested object as its JSON text, so {"p":{"k":"v"}}
                    // becomes p mapped to {k=v} after parseStringMap.
                    String keyMap = jObject.getString(pkg);
                    HashMap<String,String> keyMapMap = parseStringMap(keyMap);
                    pkgKeyWordMapMap.put(pkg,keyMapMap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return pkgKeyWordMapMap;
        }else {
            return null;
        }
    }

}
