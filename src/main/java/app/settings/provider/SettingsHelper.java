/*
 * Static shortcuts that obtain the shared SettingsManager for a context and forward availability
 * and id requests to it.
 */
package app.settings.provider;

import android.content.Context;

public class SettingsHelper {

    public static boolean isAvailable(Context context) {
        return SettingsManager.getInstance(context).isAvailable();
    }

    public static String getId(Context context) {
        return SettingsManager.getInstance(context).getId();
    }
}
