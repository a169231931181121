/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
