/*
 * Registers a feed ad's views once the binder reports them ready, using the binder's container as
 * the view group. Like the change callback, it acts only when the manager's active position
 * differs from this ad's index, and it first sets the position to that index.
 */
package ad.mimo.init;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.core.ads.nativead.AdViewCallbacks;
import ad.core.ads.nativead.NativeAd;
import ad.core.ads.nativead.NativeAdBinder;

import java.util.List;

public class ViewReadyListener implements AdViewCallbacks.ViewReadyCallback {
    public final FeedLoadListener feedListener;
    public final NativeAd nativeAd;

    public ViewReadyListener(FeedLoadListener feedLoadListener, NativeAd nativeAd) {
        this.feedListener = feedLoadListener;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onReady(NativeAdBinder binder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (FeedAdManager.getActivePosition(this.feedListener.manager) != this.feedListener.adInfo.getIndex()) {
            FeedAdManager manager = this.feedListener.manager;
            int position = this.feedListener.adInfo.getIndex();
            FeedAdManager.setActivePosition(manager, position);
            // The container is cast to ViewGroup, so the binder must supply one.
            FeedAdManager.callRegisterFeedView(this.feedListener.manager, this.feedListener.activity, this.feedListener.adInfo, this.nativeAd, (ViewGroup) binder.getContainer(), list, layoutParams);
        }
    }
}
