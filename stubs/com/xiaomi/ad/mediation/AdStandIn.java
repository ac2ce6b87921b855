// Stands in for the ad network SDK's internals: the load checks, the main-thread answers and the plain ad views.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public final class AdStandIn {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** How long the stand-in "video" of a reward ad plays before it counts as watched. */
    public static final long VIDEO_MILLIS = 5000;

    /** How long a splash ad stays before it dismisses itself. */
    public static final long SPLASH_MILLIS = 5000;

    // Answers on the main thread, as the network does.
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    // The error a load meets before it reaches the network, or null.
    public static MMAdError checkLoad(String slotId, Object host) {
        if (!MiMoNewSdk.isInitialized()) {
            return new MMAdError(MMAdError.ERROR_NOT_INITIALIZED, "sdk not initialized");
        }
        if (TextUtils.isEmpty(slotId)) {
            return new MMAdError(MMAdError.ERROR_INVALID_SLOT, "empty slot id");
        }
        if (host == null) {
            return new MMAdError(MMAdError.ERROR_NO_HOST, "no activity or container");
        }
        return null;
    }

    // A plain view that is the ad.
    public static TextView adView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    // The close mark every ad carries.
    public static TextView closeView(Context context, String text) {
        TextView close = new TextView(context);
        close.setText(text);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(16, 8, 16, 8);
        return close;
    }

    // Runs r once, when the view is on screen.
    public static void whenShown(final View view, final Runnable r) {
        if (view.isAttachedToWindow()) {
            r.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private AdStandIn() {
    }
}
