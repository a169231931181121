/*
 * String resource ids that the ad classes resolve with getString into ad unit ids.
 */
package ads;

public final class AdIds {
    public static final int bannerAdId = 2131755045;
    // R.string.in_admob_id
    public static final int interstitialAdId = 2131755247;
    public static final int rectAdId = 2131755426;
}
