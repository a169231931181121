package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last heartbeat, per SDK tag and for the app as a whole. A heartbeat is
 * due once a day: asking whether it is due stores the time when it is.
 */
class HeartbeatStore {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String GLOBAL = "fire-global";

    private final SharedPreferences preferences;

    private HeartbeatStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    static HeartbeatStore create(Context context) {
        return new HeartbeatStore(context.getSharedPreferences("heartbeat_store", Context.MODE_PRIVATE));
    }

    synchronized boolean is_sdk_active(String tag, long millis) {
        return isDue(tag, millis);
    }

    synchronized boolean is_global_active(long millis) {
        return isDue(GLOBAL, millis);
    }

    private boolean isDue(String key, long millis) {
        if (preferences.contains(key) && millis - preferences.getLong(key, 0) < DAY_MS) {
            return false;
        }
        preferences.edit().putLong(key, millis).apply();
        return true;
    }
}
