/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
