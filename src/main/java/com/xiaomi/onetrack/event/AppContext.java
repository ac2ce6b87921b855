/*
 * Keeps the application Context and Configuration in static fields so tracker classes can read the
 * app id, key, package name and version from anywhere. init must run first; before it, every
 * getter except getContext throws NullPointerException.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.util.Logger2;

// The application the tracker runs in: its Context and identity.
public class AppContext {
    private static Context context;
    private static Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        // Stores the application Context, so an Activity passed in is not kept alive by this
        // static field.
        context = ctx.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return configuration.getAppId();
    }

    public static String getAppKey() {
        return configuration.getAppKey();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.w(AppContext.class.getSimpleName(), String.valueOf(e));
            // An unknown package gives an empty version, so getClientInfo then yields "package/".
            return "";
        }
    }

    // The client line sent with every upload: package/version.
    public static String getClientInfo() {
        return getPackageName() + "/" + getAppVersion();
    }
}
