package app.display;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size and the height of its status bar, in pixels. */
public final class ScreenInfo {

    private ScreenInfo() {
    }

    /** The longer side of the screen. */
    public static int getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getSystemBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
