// Stands in for the ad network SDK's full-screen interstitial: a coloured screen-filling view with a close mark.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdStandIn;

public class MMFullScreenInterstitialAd {
    private final String slotId;
    private FullScreenInterstitialAdInteractionListener listener;
    private boolean destroyed;
    public FrameLayout view;

    MMFullScreenInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        if (activity == null || activity.isFinishing() || destroyed) {
            l.onAdRenderFail(this, -1, "cannot show");
            return;
        }
        view = new FrameLayout(activity);
        TextView body = AdStandIn.adView(activity, "Interstitial ad " + slotId, Color.rgb(56, 142, 60));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClicked(MMFullScreenInterstitialAd.this);
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView close = AdStandIn.closeView(activity, "×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView();
                l.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        activity.addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                l.onAdShown(MMFullScreenInterstitialAd.this);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        removeView();
    }

    private void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }
}
