/*
 * Singleton that counts events per string key. throttleEvent starts a key at 1 and adds 1 on each
 * call, and it is synchronized on the tracker.
 */
package ad.manager;

import java.util.HashMap;

import app.registry.SingletonBase;

/**
 * 按类型统计广告事件的次数.
 */
public class EventTracker extends SingletonBase {

    public final HashMap<String, Integer> counts = new HashMap<>();

    public static EventTracker getInstance3() {
        return SingletonBase.getInstance(EventTracker.class);
    }

    public synchronized void throttleEvent(String type) {
        Integer count = counts.get(type);
        counts.put(type, count == null ? 1 : count + 1);
    }
}
