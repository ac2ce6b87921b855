/*
 * Singleton that starts sdk.lifecycle.PluginManager, removes ads by id through AdManager, and
 * counts game events in EventTracker.
 */
package ad.manager;

import app.registry.SingletonBase;

/**
 * 广告插件的入口：初始化扩展插件，移除结束的广告，记录游戏上报的广告事件.
 */
public class PluginManager extends SingletonBase {

    public static PluginManager getInstance() {
        return SingletonBase.getInstance(PluginManager.class);
    }

    public void init() {
        sdk.lifecycle.PluginManager.getInstance().init();
    }

    public void removeAd(int id) {
        AdManager.getAdManager().removeAdInfo(AdManager.getAdManager().getAdInfo(id));
    }

    public void dispatchEvent(int eventId, String eventJson, AdInfo adInfo) {
        // Only the id is counted, as text; for example, event 3 is counted under "3".
        EventTracker.getInstance3().throttleEvent("" + eventId);
    }
}
