/* Stand-in for AdMob (not served here): it shows no ad and lets the app code run. */
package k8;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No ad is served: the listener hears that the load failed. */
    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdFailedToLoad(new LoadAdError("no ad"));
    }

    /** Destroys the view. */
    public void a() {
        listener = null;
    }
}
