/*
 * Lazily created singleton whose onEvent passes each event name and data map unchanged to
 * SessionTracker.recordEvent.
 */
package app.analytics.session;

import java.util.HashMap;

/** 事件入口: 交给 SessionTracker 记录 */
public class Base64Codec {
    public static Base64Codec instance;

    public static synchronized Base64Codec getInstance() {
        if (instance == null) {
            instance = new Base64Codec();
        }
        return instance;
    }

    public void onEvent(String eventName, HashMap<String, Object> data) {
        SessionTracker.getInstance().recordEvent(eventName, data);
    }
}
