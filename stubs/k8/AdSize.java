/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

public final class AdSize {

    /** Banner, 320x50. */
    public static final AdSize i = new AdSize(320, 50);
    /** Medium rectangle, 300x250. */
    public static final AdSize m = new AdSize(300, 250);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
