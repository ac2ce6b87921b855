/*
 * Converts a flat string map to a single-level XML string and back. toXml writes each entry as an
 * element named by its key, inside decoded root markup. fromXml collects each element's first text
 * child into a HashMap. Values are escaped with TextUtils.htmlEncode when written, and the pull
 * parser turns those entities back into text when it reads them.
 */
package app.display.cutout.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDeobfuscator;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class XmlMapper {

    /**
     * @param dictionaries Input Dictionary.
     * @return dictionaries map to a xml surround with root tag.
     */
    public static String toXml(Map<String, String> dictionaries) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDeobfuscator.decode(new byte[]{}, 234));
        for (Map.Entry<String, String> kv : dictionaries.entrySet()) {
            String key = kv.getKey();
            String value = kv.getValue();
            // Entries with a null key or a null value are skipped.
            if (key != null && value != null) {
                builder.append(StringDeobfuscator.decode(new byte[]{}, 240) + key + StringDeobfuscator.decode(new byte[]{}, 230));
                // Only the value is escaped; the key is inserted as it is, so it must already be a
                // valid element name.
                builder.append(TextUtils.htmlEncode(value));
                builder.append(StringDecoder.decode(new byte[]{}, 218) + key + StringDeobfuscator.decode(new byte[]{}, 31));
            }
        }
        builder.append(StringDecoder.decode(new byte[]{}, 161));
        String res = builder.toString();
        // The whole document is logged at error level before it is returned.
        Log.e(StringDeobfuscator.decode(new byte[]{}, 118), res);

        return builder.toString();
    }

    /**
     * @param xml a xml string surrounded with root tag.
     * @return a kv map.A null will be given if input xml is invalid.
     */
    public static Map<String, String> fromXml(String xml) {
        try {
            Map<String, String> resultMap = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                // Start tags other than the decoded root name are read by advancing one event. A
                // value is stored only if that next event is TEXT, so an empty element or one that
                // starts with a child tag adds no entry. A repeated tag keeps its last text.
                if (eventType == XmlPullParser.START_TAG && !StringDeobfuscator.decode(new byte[]{}, 140).equals(tag)) {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.TEXT) {
                        String value = parser.getText();
                        if (value != null) {
                            resultMap.put(tag, value);
                        }
                    }
                } else {
                    eventType = parser.next();
                }
            }
            return resultMap;
        } catch (Exception e) {
            String s = e.toString();
            Log.e(StringDecoder.decode(new byte[]{}, 254), s);
            return null;
        }
    }
}
