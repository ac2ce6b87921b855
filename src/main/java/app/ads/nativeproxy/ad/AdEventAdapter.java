/*
 * NativeAdBase subclass where only onShowed and onRewarded must be overridden; the dispatch, tap,
 * pause, dismiss, failure and skip callbacks default to doing nothing.
 */
package app.ads.nativeproxy.ad;

import ad.manager.AdClickListener;
import app.ads.nativeproxy.manager.AdRequest;

public abstract class AdEventAdapter extends NativeAdBase {

    public abstract void onShowed(AdRequest adRequest);

    public void onDispatch(AdRequest adRequest, AdClickListener listener) {
    }

    public void onTapped(AdRequest adRequest) {
    }

    public void onPaused(AdRequest adRequest) {
    }

    public void onDismissed(AdRequest adRequest) {
    }

    public abstract void onRewarded(AdRequest adRequest);

    public void onFailure(AdRequest adRequest) {
    }

    public void onAdSkipped(AdRequest adRequest) {
    }
}
