/*
 * Sends app events to the Umeng analytics SDK and attaches the app key, version, build id and
 * package name to each event. init must run first and only once: it records the start time used
 * for the elapsed-time field and configures the SDK. trackEvent, trackDuration and onEvent build
 * parameters through buildEventParams. reportEvent then merges those parameters with the base
 * fields again and sends them through MobclickAgent, but only when SdkBridge has a context.
 */
package app.resources.ids;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appinfo.AppInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.core.startup.SdkBridge;
import app.core.startup.StartupHelper;
import app.display.cutout.util.DeviceUtils;
import app.display.cutout.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecrypter;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    public static final String logTag = StringDecoder.decode(new byte[]{}, 33);
    /**
     * Updated from AppInfo.getChannelId only when trackEvent receives one particular event id.
     */
    private static String channel = "";
    /**
     * Set by init; it stays 0 until init runs.
     */
    private static long startTime;
    private static boolean initialized;

    /**
     * When SdkBridge has no context the event is logged and then dropped. Keys in eventData are
     * put after the base fields, so they replace base fields that share a name.
     */
    public static void reportEvent(String eventId, Map<String, Object> eventData) {
        Log.i(StringDecrypter.decrypt(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 85) + eventId + StringDecrypter.decrypt(new byte[]{}, 111) + eventData);
        Context context = SdkBridge.instance().getContext();
        if (context != null) {
            if (eventData != null) {
                Map<String, Object> mergedData = buildBaseParamsWithExtras(eventData);
                MobclickAgent.onEventObject(context, eventId, mergedData);
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    /**
     * extraParams are put after the generated fields, so on a key clash they win.
     */
    public static void onEvent(String eventId, Map<String, Object> extraParams) {
        HashMap<String, Object> eventParams = buildEventParams(eventId, 0);
        if (extraParams != null) {
            eventParams.putAll(extraParams);
        }
        reportEvent(eventId, eventParams);
    }

    /**
     * Passing 0 makes buildEventParams use the seconds since startup instead.
     */
    public static void trackDuration(String eventId, int duration) {
        Log.i(StringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 30) + eventId);
        reportEvent(eventId, buildEventParams(eventId, duration));
    }

    public static void trackEvent(String eventId) {
        if (StringDecrypter.decrypt(new byte[]{}, 194).equals(eventId)) {
            channel = AppInfo.getChannelId();
        }
        reportEvent(eventId, buildEventParams(eventId, 0));
    }

    private static HashMap<String, Object> buildEventParams(String eventId, int duration) {
        HashMap baseParams = buildBaseParams(null);
        // If init has not run, startTime is 0, so the difference is the full epoch time in
        // milliseconds; the int cast truncates it, which can give a negative value (clamped to 0)
        // or an unrelated positive one.
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        if (elapsed < 0) {
            elapsed = 0;
        }
        baseParams.put(StringDecoder.decode(new byte[]{}, 27), Integer.valueOf(elapsed));
        // Without an explicit duration, use the seconds since startup
        if (duration == 0) {
            // The cast applies before the division, so the millisecond difference is truncated to
            // an int first. Example: a start 75,500 ms ago gives 75 seconds, which is above 40 and
            // takes the capped branch.
            duration = (int) (System.currentTimeMillis() - StartupHelper.getStartTime()) / 1000;
        }
        // Durations above 40 are stored as 40, both as an Integer and as a String, together with
        // one more fixed field. A value of 25 is stored as it is in both forms, and negative
        // values also take the else branch.
        if (duration > 40) {
            baseParams.put(StringDecoder.decode(new byte[]{}, 130), 40);
            baseParams.put(StringDecoder.decode(new byte[]{}, 168), 40 + "");
            baseParams.put(StringDecrypter.decrypt(new byte[]{}, 47), StringDecrypter.decrypt(new byte[]{}, 224));
        } else {
            baseParams.put(StringDecrypter.decrypt(new byte[]{}, 79), Integer.valueOf(duration));
            baseParams.put(StringDecoder.decode(new byte[]{}, 255), duration + "");
        }
        return baseParams;
    }

    /**
     * Fields from extraParams are added last and replace any base field of the same name. The
     * package name is put even when it is null, which HashMap allows.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extraParams) {
        HashMap params = new HashMap();
        String appKey = AppInfo.getAppKey();
        params.put(StringDecoder.decode(new byte[]{}, 103), appKey);
        if (!TextUtils.isEmpty(AppInfo.getAppVersion())) {
            params.put(StringDecoder.decode(new byte[]{}, 179), AppInfo.getAppVersion());
        }
        if (!TextUtils.isEmpty(AppInfo.getBuildId())) {
            params.put(StringDecoder.decode(new byte[]{}, 244), AppInfo.getBuildId());
        }
        String packageName = AppInfo.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 82), packageName);
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    /**
     * Builds the same fields in the same steps as buildBaseParams, but accepts Object values in
     * extraParams.
     */
    public static HashMap<String, Object> buildBaseParamsWithExtras(Map<String, Object> extraParams) {
        HashMap params = new HashMap();
        String appKey = AppInfo.getAppKey();
        params.put(StringDecoder.decode(new byte[]{}, 76), appKey);
        if (!TextUtils.isEmpty(AppInfo.getAppVersion())) {
            params.put(StringDecrypter.decrypt(new byte[]{}, 248), AppInfo.getAppVersion());
        }
        if (!TextUtils.isEmpty(AppInfo.getBuildId())) {
            params.put(StringDecrypter.decrypt(new byte[]{}, 208), AppInfo.getBuildId());
        }
        String packageName = AppInfo.getPackageName();
        params.put(StringDecrypter.decrypt(new byte[]{}, 6), packageName);
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                params.put(key, extraParams.get(key));
            }
        }
        return params;
    }

    public static void init(Context context) {
        // The flag is set before the SDK calls, so a failure in the calls below still blocks any
        // retry.
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // Both keys are read from the app's manifest meta-data before UMConfigure.init uses them.
        String umAppKey = DeviceUtils.getMetaDataValue(context, StringDecrypter.decrypt(new byte[]{}, 26));
        String umPushKey = DeviceUtils.getMetaDataValue(context, StringDecoder.decode(new byte[]{}, 42));
        String channelId = AppInfo.getAppChannel();
        Logger2.info(StringDecrypter.decrypt(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 39) + channelId);
        UMConfigure.init(context, umAppKey, channelId, 1, umPushKey);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }
}
