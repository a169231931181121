package ads;

import android.app.Activity;
import android.content.Context;

import ff.AppUtils;

import k8.AdError;
import k8.AdRequest;
import k8.FullScreenContentCallback;
import k8.LoadAdError;

import crash.CrashReporter;

import t8.InterstitialAdLoadCallback;

public final class InterstitialAd {

    public static final InterstitialAd.Companion companion = new InterstitialAd.Companion();
    private final Context context;
    private t8.InterstitialAd interstitialAd;
    private static InterstitialAd instance;


    private final void loadAdInternal() {
        String adID = this.context.getString(AdIds.interstitialAdId);
        boolean adsDisabled = AppUtils.Companion.isAdFree(this.context);
        if (!"".equals(adID) && !adsDisabled) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                t8.InterstitialAd.load(this.context, adID, adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AppUtils.log("MyInterstitialAd", "Admob onAdFailedToLoad:" + error);
                        InterstitialAd.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(t8.InterstitialAd loadedAd) {
                        AppUtils.log("MyInterstitialAd", "Admob onAdLoaded");
                        InterstitialAd.this.interstitialAd = loadedAd;

                        t8.InterstitialAd currentAd = InterstitialAd.this.interstitialAd;
                        if (currentAd != null) {
                            currentAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void b() {
                                    InterstitialAd.this.loadAdInternal();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                    AppUtils.log("MyInterstitialAd", "Admob onAdFailedToLoad:" + error);
                                }

                                @Override
                                public void e() {
                                    AppUtils.log("MyInterstitialAd", "onAdShowedFullScreenContent()");
                                    InterstitialAd.this.interstitialAd = null;
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.logException(e);
            }
        }

    }

    private final void loadInterstitialAd() {
        AppUtils.log("MyInterstitialAd", "loadInterstitialAd");

        loadAdInternal();

    }

    private final void destroyInterstitialAd() {
        AppUtils.log("MyInterstitialAd", "destroyInterstitialAd");
        interstitialAd = null;
    }

    private final boolean isLoaded() {
        return interstitialAd != null;
    }

    /**
     * Show Interstitial Ad
     */
    private final void showInterstitialAd(Activity activity) {
        AppUtils.log("MyInterstitialAd", "showInterstitialAd");
        if (AppUtils.Companion.isAdFree(activity)) {
            return;
        }
        try {

            if (interstitialAd != null) {
                AppUtils.log("MyInterstitialAd", "showInterstitialAd Admob");
                t8.InterstitialAd currentAd = interstitialAd;
                if (currentAd != null) {
                    currentAd.show(activity);
                }
            } else {
                AppUtils.log("MyInterstitialAd", "showInterstitialAd Reload");
                loadAdInternal();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.logException(e);
        }

    }

    private InterstitialAd(Context context) {

        this.context = context;
        loadInterstitialAd();
    }

    public static final InterstitialAd getInstance(Activity activity) {
        return companion.getInstance(activity);
    }

    public static final void destroy() {
        companion.destroy();
    }

    public static final void show(Activity activity) {
        companion.show(activity);
    }

    public static final class Companion {

        public final InterstitialAd getInstance(Activity activity) {
            if (!AppUtils.Companion.isAdFree(activity)) {
                synchronized (InterstitialAd.class) {
                    if (InterstitialAd.instance == null) {
                        InterstitialAd.instance = new InterstitialAd(activity.getApplicationContext());
                    }
                }
            }
            return InterstitialAd.instance;
        }


        public final void destroy() {
            InterstitialAd adInstance = InterstitialAd.instance;
            if (adInstance != null) {
                adInstance.destroyInterstitialAd();
            }

            InterstitialAd.instance = null;
        }


        public final void show(Activity activity) {
            InterstitialAd adInstance = InterstitialAd.instance;
            if (adInstance != null && adInstance.isLoaded()) {
                InterstitialAd currentInstance = InterstitialAd.instance;
                if (currentInstance != null) {
                    currentInstance.showInterstitialAd(activity);
                }
            }
        }

        private Companion() {
        }
    }
}
