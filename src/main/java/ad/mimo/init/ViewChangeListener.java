/*
 * Re-registers a feed ad's views when its display container changes, but only if the manager's
 * active position is not already this ad's index. It then marks that index active and passes the
 * new container, views and layout params to registerFeedView.
 */
package ad.mimo.init;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.core.ads.nativead.AdViewCallbacks;
import ad.core.ads.nativead.NativeAd;

import java.util.List;

public class ViewChangeListener implements AdViewCallbacks.ViewChangeCallback {
    public final FeedLoadListener feedListener;
    public final NativeAd nativeAd;

    public ViewChangeListener(FeedLoadListener feedLoadListener, NativeAd nativeAd) {
        this.feedListener = feedLoadListener;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onChange(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // Repeated change callbacks for the index already active are skipped.
        if (FeedAdManager.getActivePosition(this.feedListener.manager) != this.feedListener.adInfo.getIndex()) {
            FeedAdManager manager = this.feedListener.manager;
            int position = this.feedListener.adInfo.getIndex();
            FeedAdManager.setActivePosition(manager, position);
            FeedAdManager.callRegisterFeedView(this.feedListener.manager, this.feedListener.activity, this.feedListener.adInfo, this.nativeAd, viewGroup, list, layoutParams);
        }
    }
}
