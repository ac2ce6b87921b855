/*
 * init takes the user agent from the http.agent property, the OAID from AppInfo and the active
 * network's type name, which is null with no network. It then sets up ReportData with the app id,
 * the service version code and AppInfo's version name, and starts a session. applyInitResult only
 * stores the answer and ignores its info argument; getInitResult is null until it runs.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.config.AppInfo;
import com.xiaomi.gamecenter.sdk.SdkDeviceInfo;
import com.xiaomi.gamecenter.sdk.ServiceVersionUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

// The platform's background init: device fields and the report session, then the server's init answer.
public class AsyncInitUtils {
    private static JSONObject initResult;

    public static void init(Context context, MiAppInfo info) {
        SdkDeviceInfo.userAgent = System.getProperty("http.agent");
        SdkDeviceInfo.oaid = AppInfo.oaid;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        SdkDeviceInfo.network = network == null ? null : network.getTypeName();
        ReportData.initSdk((Application) context.getApplicationContext(), info.getAppId(), null,
                String.valueOf(ServiceVersionUtils.getVersionCode(context)), AppInfo.getVersionName());
        ReportData.startSession();
    }

    public static void applyInitResult(JSONObject result, MiAppInfo info) {
        initResult = result;
    }

    public static JSONObject getInitResult() {
        return initResult;
    }
}
