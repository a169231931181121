/*
 * Builds a banner ad view inside a container that the caller supplies, but only when the app is
 * not ad-free. The constructor does all the work. It clears the container, adds the new view and
 * starts one load. A failed load empties the container again. destroy releases the view the
 * instance holds.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import ff.AppUtils;

import k8.AdListener;
import k8.AdRequest;
import k8.AdSize;
import k8.AdView;
import k8.LoadAdError;

public final class BannerAd {

    public static final BannerAd.Companion companion = new Companion();
    private AdView adView;

    /**
     * The field is nulled after release, so a second call, or a call when no view was built, does
     * nothing.
     */
    public final void destroy() {
        if (this.adView != null) {
            this.adView.a();
            this.adView = null;
        }

    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * A null context does nothing at all, and a null container only logs. When the app is ad-free,
     * the container is hidden with View.GONE (8) instead of being filled.
     */
    public BannerAd(Context context, final ViewGroup group) {
        if (context != null) {
            boolean adsDisabled = AppUtils.Companion.isAdFree(context);
            if (group != null) {
                if (!adsDisabled) {
                    adView = new AdView(context.getApplicationContext());
                    adView.setAdUnitId(context.getString(AdIds.bannerAdId));

                    adView.setAdSize(AdSize.i);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError errorCode) {
                            AppUtils.log("MyBannerAd", "onAdFailedToLoad() errorCode:" + errorCode);
                            group.removeAllViews();
                        }

                    });
                    // The container is cleared first, so this ad view is its only child.
                    group.removeAllViews();
                    group.addView(adView);

                    AdRequest request = new AdRequest.Builder().build();
                    adView.loadAd(request);
                } else {
                    group.setVisibility(8);
                }
            } else {
                AppUtils.log("MyBannerAd", "MyBannerAd adv container is NULL");
            }
        }

    }
}
