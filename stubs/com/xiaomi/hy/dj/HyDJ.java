// Stands in for the HY pay library: billing answers unpaid.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;

public class HyDJ {
    public static final int CODE_NOT_PAID = -1;
    private static final HyDJ instance = new HyDJ();

    public static HyDJ getInstance() {
        return instance;
    }

    public void init(Application app, String appId, String appKey) {
    }

    public void pay(Activity activity, String cpOrderId, final PayResultCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(CODE_NOT_PAID, "");
            }
        });
    }
}
