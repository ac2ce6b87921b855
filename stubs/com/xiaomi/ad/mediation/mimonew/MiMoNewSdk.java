// Stands in for the ad network SDK's entry point: init checks its arguments and keeps the state in memory.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static volatile boolean initialized;

    public static void init(final Context context, final String appId, String appName, MIMOAdSdkConfig sdkConfig,
            final IMediationConfigInitListener listener) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (context == null || TextUtils.isEmpty(appId)) {
                    initialized = false;
                    listener.onFailed(MMAdError.ERROR_NOT_INITIALIZED);
                } else {
                    initialized = true;
                    listener.onSuccess();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
