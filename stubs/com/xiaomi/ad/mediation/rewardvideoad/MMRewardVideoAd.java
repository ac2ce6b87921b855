// Stands in for the ad network SDK's reward video: a coloured screen-filling view, watched after AdStandIn.VIDEO_MILLIS on screen, skipped if closed before.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    private final String slotId;
    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;
    private boolean completed;
    private boolean destroyed;
    private Runnable videoEnd;
    public FrameLayout view;

    MMRewardVideoAd(String slotId, MMAdReward reward) {
        this.slotId = slotId;
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        if (activity == null || activity.isFinishing() || destroyed) {
            l.onAdError(this, new MMAdError(MMAdError.ERROR_NO_HOST, "cannot show"));
            return;
        }
        completed = false;
        view = new FrameLayout(activity);
        TextView body = AdStandIn.adView(activity, "Reward video ad " + slotId, Color.rgb(123, 31, 162));
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onAdClicked(MMRewardVideoAd.this);
            }
        });
        view.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView close = AdStandIn.closeView(activity, "×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdStandIn.MAIN.removeCallbacks(videoEnd);
                if (!completed) {
                    l.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                removeView();
                l.onAdClosed(MMRewardVideoAd.this);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        videoEnd = new Runnable() {
            @Override
            public void run() {
                completed = true;
                l.onAdVideoComplete(MMRewardVideoAd.this);
                l.onAdReward(MMRewardVideoAd.this, reward);
            }
        };
        activity.addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        AdStandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                l.onAdShown(MMRewardVideoAd.this);
                AdStandIn.MAIN.postDelayed(videoEnd, AdStandIn.VIDEO_MILLIS);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (videoEnd != null) {
            AdStandIn.MAIN.removeCallbacks(videoEnd);
        }
        removeView();
    }

    private void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);
    }
}
