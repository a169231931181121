/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
