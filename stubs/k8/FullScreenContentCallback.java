/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

public abstract class FullScreenContentCallback {

    /** The ad was dismissed. */
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
