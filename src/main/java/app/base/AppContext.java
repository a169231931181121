package app.base;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

/** The Application base: it holds the app's context and instance and sets up the preferences. */
public class AppContext extends Application {

    public static final Companion Companion = new Companion();

    public static AppContext instance;

    public static WeakReference<Context> contextProvider = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        contextProvider = new WeakReference<>(getApplicationContext());
        PrefsManager.Companion.getInstance(this);
    }

    public static Context getContext() {
        return contextProvider.get();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True on a device that the system counts as low on memory. */
    public static boolean isLowMemoryDevice(Context context) {
        return ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context getContext() {
            return AppContext.getContext();
        }
    }
}
