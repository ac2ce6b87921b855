/*
 * Abstract NativeAdBase subclass that requires start, stop and release handlers for each
 * AdRequest.
 */
package app.ads.nativeproxy.ad;

import app.ads.nativeproxy.manager.AdRequest;

public abstract class AdLifecycleListener extends NativeAdBase {

    public abstract void onAdStart(AdRequest adRequest);

    public abstract void onAdStop(AdRequest adRequest);

    public abstract void onAdRelease(AdRequest adRequest);
}
