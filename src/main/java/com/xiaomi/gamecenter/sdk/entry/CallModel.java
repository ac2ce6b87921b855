/*
 * Static, thread-safe registry that files each pay callback under a fresh random UUID string; the
 * caller keeps the key and later looks the callback up or drops it.
 */
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

// Pending pay calls: the pay screen finds its caller's callback by key.
public class CallModel {
    private static final Map<String, PayCallback> calls = new ConcurrentHashMap<String, PayCallback>();

    /**
     * Each call adds a new entry, which stays until remove is called with the returned key.
     */
    public static String add(PayCallback callback) {
        String key = UUID.randomUUID().toString();
        calls.put(key, callback);
        return key;
    }

    public static PayCallback get(String key) {
        // A null key yields null here because ConcurrentHashMap throws on null keys.
        return key == null ? null : calls.get(key);
    }

    public static void remove(String key) {
        if (key != null) {
            calls.remove(key);
        }
    }
}
