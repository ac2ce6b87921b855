/*
 * Holds one analytics event, made of an app id, a name, a token, a priority, extras and two times,
 * and builds the JSON of device and app fields that goes with an event. An Event is filled either
 * through its setters, as EventTask does, or through Builder. buildEventJsonWithPlugin reads from
 * AppContext, DeviceInfo2, DeviceUtil, Prefs, the configuration and the session, and collects them
 * into one JSONObject keyed by EventKeys. buildEventJson is the same call with an empty plugin id.
 * isValid is the check that the event's own fields are complete.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.f.NetworkUtil;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.InstanceIdManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.SessionContext;
import com.xiaomi.onetrack.util.TimeUtil;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import strings.guard.runtime.codec.impl.StringDecoder;
import strings.guard.runtime.codec.impl.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    /**
     * Levels stored in priority. EventTask passes PRIORITY_MEDIUM as the default when it looks up
     * a configured priority.
     */
    public static final int PRIORITY_HIGH = 2;
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_MEDIUM = 1;
    private static final String logTag = null;
    private String appId;
    /**
     * Set separately from timestamp. EventTask sets only createdTime, so timestamp stays 0 for
     * those events.
     */
    private long createdTime;
    /**
     * Event payload. isValid requires it to be non-null and to hold two specific decoded keys.
     */
    private JSONObject extras;
    private String eventName;
    private int priority;
    /**
     * EventTask stores the package name here.
     */
    private String token;
    private long timestamp;

    // Keys of the event JSON built by buildEventJsonWithPlugin.
    public static class EventKeys {
        public static String mode = StringDecoder.decode(new byte[]{}, 142);
        public static String firstUseDate = StringDecoder.decode(new byte[]{}, 233);
        public static String debug = StringDecoder.decode(new byte[]{}, 179);
        public static String sessionId = StringDecoder2.decode(new byte[]{}, 88);
        public static String deviceType = StringDecoder2.decode(new byte[]{}, 111);
        public static String eventName = StringDecoder2.decode(new byte[]{}, 208);
        public static String imei = StringDecoder2.decode(new byte[]{}, 68);
        public static String oaid = StringDecoder2.decode(new byte[]{}, 33);
        public static String clientTime = StringDecoder2.decode(new byte[]{}, 31);
        public static String gaid = StringDecoder.decode(new byte[]{}, 216);
        public static String adId = StringDecoder2.decode(new byte[]{}, 33);
        public static String instanceId = StringDecoder.decode(new byte[]{}, 87);
        public static String manufacturer = StringDecoder.decode(new byte[]{}, 92);
        public static String model = StringDecoder.decode(new byte[]{}, 180);
        public static String platform = StringDecoder2.decode(new byte[]{}, 61);
        public static String osVersion = StringDecoder.decode(new byte[]{}, 173);
        public static String buildVersion = StringDecoder2.decode(new byte[]{}, 202);
        public static String romVersion = StringDecoder.decode(new byte[]{}, 159);
        public static String appId = StringDecoder.decode(new byte[]{}, 205);
        public static String appVersion = StringDecoder2.decode(new byte[]{}, 242);
        public static String packageName = StringDecoder2.decode(new byte[]{}, 166);
        public static String channel = StringDecoder2.decode(new byte[]{}, 68);
        public static String time = StringDecoder2.decode(new byte[]{}, 31);
        public static String locale = StringDecoder2.decode(new byte[]{}, 195);
        public static String network = StringDecoder2.decode(new byte[]{}, 57);
        public static String timezone = StringDecoder.decode(new byte[]{}, 25);
        public static String pluginId = StringDecoder2.decode(new byte[]{}, 250);
        public static String sdkVersion = StringDecoder2.decode(new byte[]{}, 84);
        public static String userId = StringDecoder.decode(new byte[]{}, 72);
        public static String userIdType = StringDecoder2.decode(new byte[]{}, 246);
        public static String buildType = StringDecoder2.decode(new byte[]{}, 230);
    }

    /**
     * Collects the same seven fields as Event. build() copies them into a new Event, so later
     * setter calls on the Builder do not change an event already built. extras is shared by
     * reference, though, so changing that JSONObject changes both.
     */
    public static class Builder {
        private long createdTime;
        private String appId;
        private String eventName;
        private String token;
        private int priority;
        private JSONObject extras;
        private long timestamp;

        /**
         * These static getters take the builder as an argument. The private Event constructor
         * calls them through an instance expression, which Java resolves statically.
         */
        public static long getCreatedTime(Builder builder) {
            return builder.createdTime;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Performs no validation, so a built Event may still fail isValid.
         */
        public Event build() {
            return new Event(this);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getToken() {
        return this.token;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Leaves every field at its default (null or 0) so that subclasses such as EventTask can fill
     * them through the setters.
     */
    public Event() {
    }

    private Event(Builder builder) {
        this.timestamp = builder.getTimestamp(builder);
        this.appId = builder.getAppId(builder);
        this.eventName = builder.getEventName(builder);
        this.token = builder.getToken(builder);
        this.priority = builder.getPriority(builder);
        this.extras = builder.getExtras(builder);
        this.createdTime = builder.getCreatedTime(builder);
    }

    /**
     * The event is valid only when extras exists, contains both decoded keys, and has a non-empty
     * appId and eventName. For example, extras holding just one of the keys gives false. Any
     * exception during the checks is logged and also yields false.
     */
    public boolean isValid() {
        try {
            return this.extras != null && this.extras.has(StringDecoder.decode(new byte[]{}, 153)) && this.extras.has(StringDecoder.decode(new byte[]{}, 111)) && !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.eventName);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 137), e);
            return false;
        }
    }

    /**
     * Passing "" makes the isEmpty check in buildEventJsonWithPlugin fall through to
     * configuration.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, SessionContext session) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", session);
    }

    /**
     * session must not be null, because its id is read near the end. The time key holds the wall
     * clock at the moment this runs, not the event's createdTime.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, SessionContext session) throws JSONException {
        boolean international;
        JSONObject json = new JSONObject();
        Context context = AppContext.getContext();
        json.put(EventKeys.eventName, eventName);
        // A region override reported by DeviceInfo2 takes precedence over the configuration's
        // international flag.
        if (DeviceInfo2.hasRegionOverride()) {
            international = DeviceInfo2.isInternationalRegion();
        } else {
            international = configuration.isInternational();
        }
        // In international mode no IMEI or OAID is written. The GAID is added only when a hook
        // exists, the hook marks this event name as a recommend event, and the GAID is non-empty.
        if (international) {
            if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                String gaid = DeviceUtil.getGaid(context);
                if (!TextUtils.isEmpty(gaid)) {
                    json.put(EventKeys.gaid, gaid);
                }
            }
        } else {
            // Written on every non-international build. org.json's put with a null value removes
            // the key instead of storing it, so a missing IMEI or OAID leaves that key absent.
            json.put(EventKeys.imei, DeviceUtil.getHashedImei(context));
            json.put(EventKeys.oaid, OaidHelper.getInstance().getOaid(context));
        }
        json.put(EventKeys.instanceId, InstanceIdManager.getInstance().getInstanceId());
        json.put(EventKeys.manufacturer, DeviceUtil.getManufacturer());
        json.put(EventKeys.model, DeviceUtil.getModel());
        json.put(EventKeys.platform, StringDecoder2.decode(new byte[]{}, 182));
        json.put(EventKeys.osVersion, DeviceInfo2.getOsVersion());
        json.put(EventKeys.buildVersion, DeviceInfo2.getBuildVersion());
        json.put(EventKeys.romVersion, DeviceInfo2.getRomVersion());
        json.put(EventKeys.appVersion, AppContext.getAppVersion());
        json.put(EventKeys.time, System.currentTimeMillis());
        json.put(EventKeys.locale, DeviceInfo2.getLocale());
        json.put(EventKeys.network, NetworkUtil.getNetType(context).toString());
        json.put(EventKeys.timezone, DeviceInfo2.getTimezone());
        json.put(EventKeys.sdkVersion, StringDecoder2.decode(new byte[]{}, 211));
        json.put(EventKeys.appId, configuration.getAppId());
        json.put(EventKeys.packageName, AppContext.getPackageName());
        // Starts from a decoded default channel, which is replaced only when the configuration
        // supplies a non-empty one.
        String channel = StringDecoder2.decode(new byte[]{}, 98);
        if (!TextUtils.isEmpty(configuration.getChannel())) {
            channel = configuration.getChannel();
        }
        json.put(EventKeys.channel, channel);
        OneTrack.Mode mode;
        // An explicit non-empty pluginId wins over the configuration's plugin id.
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.pluginId, pluginId);
        } else {
            json.put(EventKeys.pluginId, configuration.getPluginId());
        }
        String userId = Prefs.getUserId();
        String userIdType = Prefs.getUserIdType();
        // The two user fields are written together only when both are non-empty. If either is
        // empty, neither key is written.
        if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userIdType))) {
            json.put(EventKeys.userId, userId);
            json.put(EventKeys.userIdType, userIdType);
        }
        json.put(EventKeys.buildType, DeviceInfo2.getBuildType());
        // When the configuration has no mode, OneTrack.Mode.APP is used.
        if (configuration.getMode() != null) {
            mode = configuration.getMode();
        } else {
            mode = OneTrack.Mode.APP;
        }
        json.put(EventKeys.mode, mode.getType());
        json.put(EventKeys.firstUseDate, TimeUtil.formatDate(Prefs.getFirstUseTime()));
        // The debug key is present only while debug logging is enabled. It is never written as
        // false.
        if (Logger2.debugEnabled) {
            json.put(EventKeys.debug, true);
        }
        json.put(EventKeys.sessionId, session.getSessionId());
        json.put(EventKeys.deviceType, DeviceUtil.getDeviceType(context));
        return json;
    }
}
