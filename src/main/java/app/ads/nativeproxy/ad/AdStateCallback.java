/*
 * NativeAdBase subclass that requires show, destroy and bind handlers, where binding also receives
 * the AdClickListener.
 */
package app.ads.nativeproxy.ad;

import ad.manager.AdClickListener;
import app.ads.nativeproxy.manager.AdRequest;

public abstract class AdStateCallback extends NativeAdBase {
    public abstract void onShowAd(AdRequest adRequest);

    public abstract void onBindAd(AdRequest adRequest, AdClickListener adListener);

    public abstract void onDestroyAd(AdRequest adRequest);

}
