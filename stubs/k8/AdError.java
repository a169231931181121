/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
