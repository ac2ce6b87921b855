/*
 * Keeps interstitial ads from the mediation SDK in a SparseArray keyed by AdInfo id and destroys
 * them on request. initialize ignores its arguments and always returns true.
 */
package ad.mimo.init;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.manager.AdInfo;

public class InterstitialAdManager {

    public SparseArray<MMInterstitialAd> interstitialAds = new SparseArray<>();

    public boolean initialize(String... args) {
     return true;
    }

    public void destroyInterstitial(final AdInfo info) {
        try {

            int placementId = info.getId();
            MMInterstitialAd ad = interstitialAds.get(placementId);
            interstitialAds.remove(placementId);
            // The entry is removed before onDestroy, and any exception is swallowed.
            ad.onDestroy();
        }catch (Exception ex){}
    }
}
