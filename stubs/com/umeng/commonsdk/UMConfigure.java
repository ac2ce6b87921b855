// Stand-in for the Umeng common SDK's UMConfigure (not on Maven Central): keeps the settings it is given, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static String appKey;
    public static String channel;
    public static String pushSecret;
    public static int deviceType;
    public static boolean preInited;
    public static boolean inited;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void preInit(Context context, String key, String channelId) {
        appKey = key;
        channel = channelId;
        preInited = true;
    }

    public static void init(Context context, String key, String channelId, int type, String secret) {
        appKey = key;
        channel = channelId;
        deviceType = type;
        pushSecret = secret;
        inited = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The id is issued by the Umeng server, which this stand-in never reaches. */
    public static String getUmengZID(Context context) {
        return null;
    }
}
