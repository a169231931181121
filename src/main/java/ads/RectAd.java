/*
 * Follows the same flow as the banner ad, but with a rectangle-sized view and an Activity as
 * context. When the app is not ad-free, it puts one ad view in the container and loads it once. If
 * loading fails, it empties the container. destroy logs and then releases the view.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import ff.AppUtils;

import k8.AdListener;
import k8.AdRequest;
import k8.AdSize;
import k8.AdView;
import k8.LoadAdError;

public final class RectAd {
    public static final RectAd.Companion companion = new Companion();
    private AdView adView;

    /**
     * The field is nulled, so repeated calls only log.
     */
    public final void destroy() {
        AppUtils.log("MyRectAd", "destroy()");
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
     * If either the activity or the container is null, the constructor only logs. When the app is
     * ad-free, it hides the container with View.GONE (8).
     */
    public RectAd(Activity activity, final ViewGroup group, boolean adv) {
        if (activity != null && group != null) {
            if (!AppUtils.Companion.isAdFree(activity)) {
                adView = new AdView(activity.getApplicationContext());
                adView.setAdUnitId(activity.getString(AdIds.rectAdId));

                adView.setAdSize(AdSize.m);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AppUtils.log("MyRectAd", "onAdFailedToLoad() errorCode:" + error);
                        group.removeAllViews();
                    }

                });
                // The failure listener clears this same container, which removes the view added
                // here.
                group.removeAllViews();
                group.addView(adView);
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
            } else {
                group.setVisibility(8);

            }
        } else {
            AppUtils.log("MyRectAd", "MyBannerAd adv container is NULL");
        }

    }
}
