// Stands in for the ad network SDK's splash ad: a coloured view with a skip mark in the splash container, gone after AdStandIn.SPLASH_MILLIS on screen.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    private final Activity activity;
    private final String slotId;
    private boolean shown;
    private boolean finished;
    public FrameLayout view;

    public MMAdSplash(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        final MMAdError error = AdStandIn.checkLoad(slotId, activity == null ? null : config.container);
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    show(config.container, config.splashAdTimeOut, listener);
                }
            }
        });
    }

    private void show(final ViewGroup container, int timeOut, final SplashAdInteractionListener listener) {
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                if (finish(container)) {
                    listener.onAdDismissed();
                }
            }
        };
        view = new FrameLayout(container.getContext());
        TextView body = AdStandIn.adView(container.getContext(), "Splash ad " + slotId, Color.rgb(245, 124, 0));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = AdStandIn.closeView(container.getContext(), "Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdStandIn.MAIN.removeCallbacks(dismiss);
                if (finish(container)) {
                    listener.onAdSkip();
                }
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                shown = true;
                listener.onAdShow();
                AdStandIn.MAIN.postDelayed(dismiss, AdStandIn.SPLASH_MILLIS);
            }
        });
        if (timeOut > 0) {
            AdStandIn.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!shown && finish(container)) {
                        listener.onError(new MMAdError(MMAdError.ERROR_NO_HOST, "splash not shown in time"));
                    }
                }
            }, timeOut);
        }
    }

    private boolean finish(ViewGroup container) {
        if (finished) {
            return false;
        }
        finished = true;
        container.removeView(view);
        return true;
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
