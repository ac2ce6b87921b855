package com.xiaomi.onetrack.crypto;

import android.provider.Settings;
import android.util.Base64;

import com.xiaomi.onetrack.event.AppContext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// The device-bound key of the local store and the text form of keys and cached log lines.
public class DeviceInfo2 {
    private static byte[] deviceInfo;

    // 16 stable bytes: MD5 of the package name and the device's ANDROID_ID.
    public static synchronized byte[] getDeviceInfo() {
        if (deviceInfo == null) {
            String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                deviceInfo = MessageDigest.getInstance("MD5").digest((AppContext.getPackageName() + androidId).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return deviceInfo;
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] toKeyBytes(String token) {
        return decode(token);
    }
}
