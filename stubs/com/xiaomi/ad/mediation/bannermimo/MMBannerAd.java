// Stands in for the ad network SDK's banner: a coloured strip put into the banner container, with a close mark.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    private final MMAdConfig config;
    private final String slotId;
    public FrameLayout view;

    MMBannerAd(MMAdConfig config, String slotId) {
        this.config = config;
        this.slotId = slotId;
    }

    public void show(final AdBannerActionListener listener) {
        final ViewGroup container = config.container;
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        float density = container.getResources().getDisplayMetrics().density;
        int height = config.viewHeight > 0 ? (int) (config.viewHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        view = new FrameLayout(container.getContext());
        TextView body = AdStandIn.adView(container.getContext(), "Banner ad " + slotId, Color.rgb(25, 118, 210));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(-1, height));
        TextView close = AdStandIn.closeView(container.getContext(), "×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(view);
                listener.onAdDismissed();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(view, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);
    }
}
