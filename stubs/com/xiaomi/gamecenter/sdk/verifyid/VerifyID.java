// Stands in for the platform's real-name service: opens the verify screen and answers the listener when that screen closes.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

public class VerifyID {
    private static OnRealNameVerifyProcessListener pending;

    public static void verify(final Context context, String appId, int code, OnRealNameVerifyProcessListener listener) {
        pending = listener;
        final Intent intent = new Intent(context, MiVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });
    }

    public static void onVerifyResult(boolean verified) {
        OnRealNameVerifyProcessListener listener = pending;
        pending = null;
        if (listener == null) {
            return;
        }
        listener.closeProgress();
        if (verified) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
