package app.display.cutout.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import ad.app.core.util.system.ScreenSize;

public class DeviceInfo2 {

    // Display width and height in pixels.
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }

    // Two numeric device ids: the hash of the Android id and of the build fingerprint.
    public static IntPair readDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new IntPair(String.valueOf(androidId).hashCode(), String.valueOf(Build.FINGERPRINT).hashCode());
    }
}
