/*
 * Static gates for reporting. isReportable needs both token strings from TokenManager to be
 * non-empty and DeviceInfo2.isBlocked to be false. getIntervalConfig reads a per-event-type
 * interval from ConfigManager with a 60000 default. A volatile disabled flag is read and written
 * under the class lock.
 */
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
        boolean reportable = false;
        try {
            String[] tokens = TokenManager.getInstance().getTokens();
            // A null or one-element token array throws here, and the catch below turns that into
            // false.
            boolean hasTokens = !(TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1]));
            boolean isBlocked = DeviceInfo2.isBlocked(TAG);
            if (hasTokens && !isBlocked) {
                reportable = true;
            }
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 237), e);
        }
        return reportable;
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

    public static int getIntervalConfig(int eventType) {
        // A disabled logger forces an interval of 0 rather than the default.
        if (Logger2.disabled) {
            Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 186));
            return 0;
        }
        int interval = 60000;
        try {
            // The list is indexed at eventType + 1, so eventType 0 reads element 1; any exception,
            // such as an out-of-range index, leaves 60000 in place.
            interval = ConfigManager.getIntervals().get(eventType + 1);
        } catch (Exception unused) {
        }
        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 25) + interval);
        return interval;
    }

    public static synchronized void setDisabled(boolean value) {
        synchronized (ConfigHelper.class) {
            disabled = value;
        }
    }
}
