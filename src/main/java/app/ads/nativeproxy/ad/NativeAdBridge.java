/*
 * NativeAdBase subclass holding a public AdLoadTask plus abstract bind, ready, four-text and
 * release hooks for concrete ad types.
 */
package app.ads.nativeproxy.ad;

import ad.manager.AdClickListener;
import app.ads.nativeproxy.manager.AdRequest;

public abstract class NativeAdBridge extends NativeAdBase {

    public AdLoadTask loader;

    public abstract void bindAd(AdRequest adRequest, AdClickListener adListener);

    public abstract void onAdReady(AdRequest adRequest);

    public abstract void onAdTexts(String text1, String text2, String text3, String text4);

    public abstract void release();
}
