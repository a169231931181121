/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package t8;

import k8.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
