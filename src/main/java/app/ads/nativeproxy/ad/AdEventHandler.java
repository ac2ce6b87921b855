/*
 * NativeAdBase subclass that forces implementations to handle all six callbacks (show, click,
 * close, reward, skip and error) for an AdRequest.
 */
package app.ads.nativeproxy.ad;

import app.ads.nativeproxy.manager.AdRequest;

public abstract class AdEventHandler extends NativeAdBase {

    public abstract void onShow(AdRequest adRequest);

    public abstract void onClick(AdRequest adRequest);

    public abstract void onClose(AdRequest adRequest);

    public abstract void onReward(AdRequest adRequest);

    public abstract void onSkip(AdRequest adRequest);

    public abstract void onError(AdRequest adRequest);
}
