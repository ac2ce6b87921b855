/*
 * Reads JSONObject fields with a fallback. A missing key, or a value that getString or getInt
 * rejects, returns the caller's default, and a rejection also prints a stack trace.
 */
package app.display.cutout.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOr(JSONObject jsonObject, String key, String defaultValue) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int getIntOr(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject.has(key)) {
            try {
                // Per org.json, getInt accepts numeric strings and truncates doubles, so only
                // values it cannot convert fall back to the default.
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
