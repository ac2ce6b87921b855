// Stands in for the ad network SDK's (non full-screen) interstitial: the program only destroys it.
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public boolean destroyed;

    public void onDestroy() {
        destroyed = true;
    }
}
