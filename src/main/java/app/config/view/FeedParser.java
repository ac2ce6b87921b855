/*
 * Fills a string map from text that is either a JSON object or, when JSON parsing throws, XML read
 * by XmlConfig; getString then reads that map with a default.
 */
package app.config.view;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Key/value settings handed over by the native side, as a JSON object or as XML.
 */
public class FeedParser {
    public final HashMap<String, String> values = new HashMap<String, String>();

    public void parseItems(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers or nested values into text, and a repeated call
                // overwrites keys already present.
                values.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // Any exception, even one thrown midway through the keys, falls through to XML, so
            // keys stored before the failure stay.
            XmlConfig xmlConfig = XmlConfig.parse(text);
            if (xmlConfig != null) {
                values.putAll(xmlConfig.values);
            }
        }
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
