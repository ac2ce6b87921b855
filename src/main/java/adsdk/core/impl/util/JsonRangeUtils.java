/*
 * Flattens a JSON object string into a map of strings.
 */
package adsdk.core.impl.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class JsonRangeUtils {

    /**
     * 把一层的 JSON 对象转成字符串表；不是 JSON 对象时给出空表（从不返回 null）.
     */
    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns each value into text; for example {"a":1} gives a mapped to "1",
                // and a nested object gives its JSON text.
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // Malformed input drops any entries already added, so the caller gets an empty map
            // rather than a partly filled one.
            map.clear();
        }
        return map;
    }
}
