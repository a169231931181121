package app.util2;

import android.os.Build;

/** Platform checks. */
public final class Platform {

    /** Before Android 10: storage by path, and no room kept for the result's actions. */
    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
