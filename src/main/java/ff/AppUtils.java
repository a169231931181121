package ff;

import android.content.Context;

import logging.Logger;

/** The ads' helpers: the ad-free state and the ads' log. */
public final class AppUtils {

    public static final Companion Companion = new Companion();

    private AppUtils() {
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Ad-free is a purchase, and no purchase is made in this app, so ads stay on. */
        public final boolean isAdFree(Context context) {
            return false;
        }
    }
}
