// Stands in for the native core library's Java -> C entry points (a .so that is not in this repo): it keeps what it is given.
package com.nativesdk;

import java.util.ArrayList;
import java.util.HashMap;

public class NativeBridge {

    public static final HashMap<String, String> values = new HashMap<>();
    public static final ArrayList<HashMap<String, String>> reports = new ArrayList<>();
    public static boolean started = false;
    public static boolean initialized = false;
    public static int foreground = 0;
    public static int displayMode = 0;
    public static int logLevel = 0;
    public static ValueCallback valueCallback;
    public static EventCallback eventCallback;
    public static TraceCallback traceCallback;
    public static ResponseCallback responseCallback;

    public static void setAppKeyNative(String appKey) {
        values.put("appKey", appKey);
    }

    public static void setAdParamsNative(String appId, String a, String b, String c, String d, int flag) {
        values.put("adParams", appId + "," + a + "," + b + "," + c + "," + d + "," + flag);
    }

    public static void setAdSlotNative(int type, String a, String b, String c, String d, int e, int f, int g, int h,
            String i, String j, String k, String l) {
        values.put("adSlot" + type, a + "," + b + "," + c + "," + d + "," + e + "," + f + "," + g + "," + h + ","
                + i + "," + j + "," + k + "," + l);
    }

    public static void setChannelNative(String channel) {
        values.put("channel", channel);
    }

    public static void setPlatformNative(int type, String a, int b, int c, int d, String e, String f, String g) {
        values.put("platform", type + "," + a + "," + b + "," + c + "," + d + "," + e + "," + f + "," + g);
    }

    public static void setCustomParamNative(String value) {
        values.put("customParam", value);
    }

    public static void setExtraParamNative(String value) {
        values.put("extraParam", value);
    }

    public static void setUserIdNative(String userId) {
        values.put("userId", userId);
    }

    public static String getParamNative(String key) {
        return values.get(key);
    }

    public static String getStoredNative(String key) {
        return values.get(key);
    }

    public static String transformNative(String value) {
        return value;
    }

    public static String getNativeVersion() {
        return "";
    }

    public static void clearSessionNative() {
        values.remove("userId");
    }

    public static void resetSessionNative() {
        values.remove("userId");
    }

    public static void resetNative() {
        values.clear();
        reports.clear();
    }

    public static void flushNative() {
        reports.clear();
    }

    public static void clearAdCacheNative() {
    }

    public static void initNative() {
        initialized = true;
    }

    public static void startNative() {
        started = true;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setForeground(int value) {
        foreground = value;
    }

    public static void setDisplayModeNative(int mode) {
        displayMode = mode;
    }

    public static void postReport(HashMap<String, String> params) {
        reports.add(new HashMap<>(params));
    }

    public static void onAdEvent(String token) {
        if (eventCallback != null) {
            eventCallback.onAdEvent(token);
        }
    }

    public static void onPageEvent(String token) {
        if (eventCallback != null) {
            eventCallback.onPageEvent(token);
        }
    }

    // what the native side cached from its server (nothing until it is given some)
    public static String cachedToken;
    public static String localId;
    public static String cachedConfig;

    public static String readCachedToken() {
        return cachedToken;
    }

    public static String readLocalId() {
        return localId;
    }

    public static String readCachedConfig() {
        return cachedConfig;
    }

    public static void setValueCallback(ValueCallback callback) {
        valueCallback = callback;
    }

    public static void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public static void setTraceCallback(TraceCallback callback) {
        traceCallback = callback;
    }

    public static void registerResponse(ResponseCallback callback) {
        responseCallback = callback;
    }

    public interface ValueCallback {
        void onValue(String key, String value);
    }

    public interface EventCallback {
        void onAdEvent(String token);

        void onPageEvent(String token);
    }

    public interface TraceCallback {
        void onTrace(String name, String data);
    }

    public interface ResponseCallback {
        void onResponse(String url, String body);
    }
}
