package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.f.NetworkUtil;
import com.xiaomi.onetrack.token.TokenManager;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.Logger2;

import protector.strings.runtime.codec.core.StringDecoder;
import protector.strings.runtime.codec.core.StringDecoder2;

public class ConfigHelper {
    private static String TAG = StringDecoder.decode(new byte[]{}, 236);
    private static volatile boolean disabled = false;
    private static volatile boolean enabled = true;


    public static boolean isReportable() {
        boolean z = false;
        try {
            String[] tokens = TokenManager.getInstance().getTokens();
            boolean z2 = (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) ? false : true;
            boolean isBlocked = DeviceInfo2.isBlocked(TAG);
            if (z2 && !isBlocked) {
                z = true;
            }
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 237), e);
        }
        return z;
    }

    public static synchronized boolean getDisabled() {
        boolean z;
        synchronized (ConfigHelper.class) {
            z = disabled;
        }
        return z;
    }

    public static boolean isSyncing() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static int getIntervalConfig(int i) {
        if (Logger2.disabled) {
            Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 186));
            return 0;
        }
        int i2 = 60000;
        try {
            i2 = (Integer) ConfigManager.getIntervals().get(i + 1);
        } catch (Exception unused) {
        }
        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 25) + i2);
        return i2;
    }

    public static synchronized void setDisabled(boolean z) {
        synchronized (ConfigHelper.class) {
            disabled = z;
        }
    }
}
