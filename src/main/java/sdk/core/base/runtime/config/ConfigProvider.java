/*
 * Reads a string from the application's manifest meta-data on each call, using the Context from
 * SdkBridge; getValue is the same lookup under another name.
 */
package sdk.core.base.runtime.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.core.startup.SdkBridge;

/** The app's configuration values: the meta-data of the manifest's application element ("" when missing). */
public class ConfigProvider {
    private static final ConfigProvider instance = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return instance;
    }

    public String getString(String key) {
        Context context = SdkBridge.instance().getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Meta-data is null when the manifest declares none; a missing key or a non-string
            // value also gives "", so a meta-data entry whose value parses as the number 123 reads
            // as "".
            return meta == null ? "" : meta.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getValue(String key) {
        return getString(key);
    }
}
