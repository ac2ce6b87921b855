// Stands in for the ad network SDK's feed ad: text content the program renders; registerView adds a plain "Ad" mark and reports shows and taps.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.AdStandIn;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final String slotId;
    private boolean destroyed;
    public TextView adMark;

    MMFeedAd(String slotId) {
        this.slotId = slotId;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return "Feed ad " + slotId;
    }

    public String getBrand() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context) {
        return null;
    }

    public void destroy() {
        destroyed = true;
        if (adMark != null && adMark.getParent() != null) {
            ((ViewGroup) adMark.getParent()).removeView(adMark);
        }
    }

    public void registerView(Context context, ViewGroup container, View view, List<View> clickViews, List<View> creativeViews,
            FrameLayout.LayoutParams layoutParams, final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        if (container == null || destroyed) {
            listener.onAdError(this, new MMAdError(MMAdError.ERROR_NO_HOST, "no container"));
            return;
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMFeedAd.this);
            }
        };
        List<View> tapped = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            tapped.addAll(creativeViews);
        }
        for (View v : tapped) {
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
        adMark = AdStandIn.closeView(context, "Ad");
        adMark.setBackgroundColor(Color.GRAY);
        container.addView(adMark, layoutParams != null ? layoutParams : new FrameLayout.LayoutParams(-2, -2));
        AdStandIn.whenShown(view != null ? view : container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShown(MMFeedAd.this);
            }
        });
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onProgressUpdate(long current, long total);

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }
}
