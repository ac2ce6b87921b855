/*
 * Each public method copies bean fields into a new parameter map and hands it to track, which
 * forwards the event to the shared OneTrack instance. Page views and clicks both go through
 * trackPage and are sent the same way. Numbered events use their number as the event name.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

// Hands the platform's page views, clicks and numbered events to the analytics pipeline.
public class DataCollectFactory {
    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackPV(OneTrackEventBean bean) {
        trackPage(bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        // Clicks are sent exactly like page views; nothing in the sent event shows which of the
        // two it was.
        trackPage(bean);
    }

    public void trackNum(OneTrackNumBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("step", bean.getStep());
        params.put("eventType", bean.getEventType());
        // The int becomes the event name; for example num 12 is tracked as event "12", with step
        // and eventType as parameters.
        track(String.valueOf(bean.getNum()), params);
    }

    private void trackPage(OneTrackEventBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("curpageName", bean.getCurpageName());
        params.put("curpageId", bean.getCurpageId());
        params.put("curpageEventId", bean.getCurpageEventId());
        // Unset bean fields go into the map as null values, which HashMap allows.
        track(bean.getCurpageEventName(), params);
    }

    // The platform starts the tracker (OneTrack.createInstance) when it starts; before that nothing is tracked.
    private void track(String eventName, Map<String, Object> params) {
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack != null) {
            oneTrack.track(eventName, params);
        }
    }
}
