/*
 * Passes an ad's destroy notification back to the feed manager, which destroys the stored feed ad
 * for this listener's AdInfo.
 */
package ad.mimo.init;

import ad.manager.AdInfo;

public class DestroyCallback implements AdInfo.DestroyListener {
    public final FeedLoadListener feedListener;

    public DestroyCallback(FeedLoadListener feedLoadListener) {
        this.feedListener = feedLoadListener;
    }

    @Override
    public void onDestroy() {
        FeedLoadListener listener = this.feedListener;
        listener.manager.destroyAd(listener.adInfo);
    }
}
