// The app and device info holder: answers from PackageManager, Build, Settings and what the native side was given.
package com.appinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.display.cutout.util.DeviceUtils;

import com.nativesdk.NativeBridge;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Static holder only: it has no instance state, and every value is read when asked, except the
 * fields that callers set. Before attachApplication, most getters give "" or 0, while getLegacyId
 * gives null.
 */
public class AppInfo {

    /**
     * Null until attachApplication; getters that need it check for null or catch the failure.
     */
    public static Application application;
    public static boolean initializing = false;
    public static int ageLimit = 0;
    /**
     * Public and only read here, through getCheckState; it starts at 0.
     */
    public static int checkState = 0;
    public static String oaid = "";
    public static String privacyFlag = "";
    /**
     * A random UUID made once per process at class load, so it differs on each launch.
     */
    public static final String lastResortId = UUID.randomUUID().toString();

    public static void attachApplication(Application app) {
        application = app;
    }

    // bracket the native start
    public static void beginInit() {
        initializing = true;
    }

    public static void endInit() {
        initializing = false;
    }

    public static void setAgeLimit(int limit) {
        ageLimit = limit;
    }

    public static void setOaidValue(String value) {
        oaid = value;
    }

    public static int getCheckState() {
        return checkState;
    }

    public static String getPrivacyFlag() {
        return privacyFlag;
    }

    public static String getPackageName() {
        // Empty when not attached, so getAppParam and packageName give "" too.
        return application != null ? application.getPackageName() : "";
    }

    public static String packageName() {
        return getPackageName();
    }

    public static String getAppParam() {
        return getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            // Catching every exception also covers an unattached application, where this call
            // throws NullPointerException; callers then see "" or 0.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersionParam() {
        return getVersionName();
    }

    public static String getVersionText() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static String getBuildId() {
        // Version code 42 gives "42"; with no package info the result is "0".
        return String.valueOf(getVersionCode());
    }

    public static int getDebugFlag() {
        // Gives 1 when the FLAG_DEBUGGABLE bit is set in the application flags, else 0, also when
        // unattached.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    // manifest meta-data value, or the default
    public static String getValue(String key, String def) {
        String value = application != null ? DeviceUtils.getMetaDataValue(application, key) : null;
        // An empty meta-data string is kept; only null is replaced by def.
        return value != null ? value : def;
    }

    public static String getConfigUrl(String key, String def) {
        return getValue(key, def);
    }

    private static String stored(String key) {
        String value = NativeBridge.getStoredNative(key);
        // Maps a null from the native store to "" so callers can use string methods without
        // checks.
        return value != null ? value : "";
    }

    public static String getAppKey() {
        return stored("appKey");
    }

    public static String getAppKeyValue() {
        return getAppKey();
    }

    public static String getAppId() {
        String adParams = stored("adParams");
        // Keeps the text before the first comma: "a1,b2,c3" gives "a1"; with no comma the whole
        // value is returned, and "" stays "".
        return adParams.contains(",") ? adParams.substring(0, adParams.indexOf(',')) : adParams;
    }

    public static String getAppIdValue() {
        return getAppId();
    }

    public static String getChannel() {
        return stored("channel");
    }

    public static String getAppChannel() {
        return getChannel();
    }

    public static String getChannelId() {
        return getChannel();
    }

    public static String getChannelParam() {
        return getChannel();
    }

    public static String getUserId() {
        return stored("userId");
    }

    public static String getAccountId() {
        return getUserId();
    }

    public static String getSdkVersion() {
        return NativeBridge.getNativeVersion();
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getPlatform() {
        return getOsName();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getRegion() {
        // Country code of the default locale, which can be empty when the locale has none.
        return Locale.getDefault().getCountry();
    }

    public static String getNetworkType() {
        if (application == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // Gives "" when unattached, with no connectivity service, or with no connected active
        // network; otherwise the type name, such as WIFI or MOBILE.
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static String getDeviceId() {
        String id = getLegacyId();
        // The Android ID, or "" when getLegacyId gives null.
        return id != null ? id : "";
    }

    public static String getDeviceParam() {
        return getDeviceId();
    }

    public static String getLegacyId() {
        // Gives null rather than "" when unattached; getDeviceId turns that into "".
        return application != null ? Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
    }

    public static String getPreferredId() {
        // Whatever setOaidValue last stored; "" before any call.
        return oaid;
    }

    public static String getImei() {
        // Any exception, including one caused by no application being attached, yields "".
        try {
            TelephonyManager manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getImei();
            return imei != null ? imei : "";
        } catch (Exception e) {
            // no permission to read it (or no phone)
            return "";
        }
    }

    public static String getIdTag() {
        return Build.BRAND;
    }

    public static String getFirstFallbackId() {
        return Build.SERIAL;
    }

    public static String getSecondFallbackId() {
        return Build.FINGERPRINT;
    }

    public static String getVendorName() {
        return Build.MANUFACTURER;
    }

    public static String getVendorId(String def) {
        // Returns def as given; nothing is looked up.
        return def;
    }

    public static String getHardwareId() {
        return Build.HARDWARE;
    }

    public static String getHardwareTag() {
        return Build.BOARD;
    }

    public static String getLastResortId() {
        return lastResortId;
    }

    public static String getDeviceInfo() {
        // Space-joined: model M1, Android 13, package p.q, version 1.0 and ID ab give "M1 Android
        // 13 p.q 1.0 ab"; empty fields leave double spaces.
        return getDeviceModel() + " " + getOsName() + " " + getOsVersion() + " " + getPackageName() + " "
                + getVersionName() + " " + getDeviceId();
    }

    public static String getDebugInfo() {
        // Appends the channel and the native version; a null version prints as "null".
        return getDeviceInfo() + " " + getChannel() + " " + getSdkVersion();
    }

    // true when the activity was started with all the given values as extras
    public static boolean matchesParams(Activity activity, HashMap<String, String> params) {
        // No activity or no intent gives false; otherwise an empty params map gives true.
        if (activity == null || activity.getIntent() == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Compared as value.equals(extra), so a missing extra fails the match and every params
            // value must be non-null.
            if (!entry.getValue().equals(activity.getIntent().getStringExtra(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
