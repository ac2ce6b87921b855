/*
 * One process-wide tracker: createInstance builds it under a lock the first time and afterwards
 * returns the same object, ignoring new arguments, while getInstance is null until then. The
 * constructor must run AppContext.init first, because the event store is opened with the context
 * it sets. track builds the event JSON with the shared SessionContext, wraps it in an EventTask
 * and saves it to EventStore.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.event.ReceiverRegistrar;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.storage.EventUploader;
import com.xiaomi.onetrack.task.EventTask;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.SessionContext;

import java.util.Map;

import org.json.JSONObject;

// The tracker's entry: set up once by the app, then track(name, params) stores an event for upload.
public class OneTrack {
    private static final String TAG = OneTrack.class.getSimpleName();
    private static volatile OneTrack instance;
    private final Configuration configuration;
    private final SessionContext session = new SessionContext();

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP;

        public String getType() {
            return name();
        }
    }

    public enum NetType {
        NOT_CONNECTED, UNKNOWN, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        AppContext.init(context, configuration);
        ServerConfig.getInstance().init(configuration);
        EventStore.initialize(AppContext.getContext());
        ReceiverRegistrar.init(context);
        EventUploader.getInstance();
        ConfigManager.scheduleFetch();
    }

    public static synchronized OneTrack createInstance(Context context, Configuration configuration) {
        if (instance == null) {
            instance = new OneTrack(context, configuration);
        }
        return instance;
    }

    public static OneTrack getInstance() {
        return instance;
    }

    public void track(String eventName, Map<String, Object> params) {
        try {
            JSONObject json = Event.buildEventJson(eventName, configuration, null, session);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Params go in last, so a key equal to a built-in field replaces it.
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            Event event = new EventTask(configuration.getAppId(), eventName, AppContext.getPackageName(),
                    json.toString());
            EventStore.getInstance().save(event);
        } catch (Exception e) {
            Logger2.error(TAG, String.valueOf(eventName), e);
        }
    }
}
