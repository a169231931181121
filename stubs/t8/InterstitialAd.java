/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package t8;

import android.app.Activity;
import android.content.Context;

import k8.AdRequest;
import k8.FullScreenContentCallback;
import k8.LoadAdError;

public class InterstitialAd {

    /** No ad is served: the callback hears that the load failed. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("no ad"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    public void show(Activity activity) {
    }
}
