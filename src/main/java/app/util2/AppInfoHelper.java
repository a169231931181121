package app.util2;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import app.base.R;

/** What the app knows about itself and the device: its name, its about title, the Android version. */
public final class AppInfoHelper {

    public static final AppInfoHelper INSTANCE = new AppInfoHelper();

    public static final Companion Companion = new Companion();

    private AppInfoHelper() {
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /** A dialog builder with the app's dialog theme, a title and a message. */
    public final AlertDialog.Builder createDialog(Context context, int title, int message) {
        return new AlertDialog.Builder(context, R.style.dialogTheme).setTitle(title).setMessage(message);
    }

    public final boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getAboutTitle(Context context) {
            return context.getString(R.string.about_title, getAppName(context));
        }
    }
}
