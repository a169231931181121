/*
 * Wraps the default SharedPreferences in a process-wide singleton. getInstance(Context) builds it
 * once from the application context under a class lock. Every no-argument accessor only returns
 * what exists, so it stays null until some caller passes a non-null Context. Each typed getter
 * reads straight from the preferences, and each put goes through one shared editor and commits at
 * once.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.Set;

public final class PrefsManager {

    public static final Companion Companion = new Companion();

    private static PrefsManager instance;

    private final SharedPreferences sharedPref;

    private final SharedPreferences.Editor editor;

    public static final class Companion {
        private Companion() {
        }

        public final PrefsManager getInstance() {
            return PrefsManager.instance;
        }

        public final PrefsManager getInstance(Context context) {
            // Checked again inside the lock so two racing threads create only one instance; a null
            // context leaves it unset, and null is returned.
            if (getInstance() == null) {
                synchronized (PrefsManager.class) {
                    if (PrefsManager.Companion.getInstance() == null && context != null) {
                        // The application context is stored so the singleton does not keep an
                        // Activity alive.
                        Context applicationContext = context.getApplicationContext();
                        PrefsManager.instance = new PrefsManager(applicationContext);
                    }
                }
            }
            return getInstance();
        }
    }

    private PrefsManager(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.sharedPref = preferences;
        // One editor serves all writes; each put commits synchronously, which also writes any edit
        // still pending on that editor.
        SharedPreferences.Editor prefsEditor = this.sharedPref.edit();
        this.editor = prefsEditor;
    }

    public static PrefsManager getInstance() {
        return Companion.getInstance();
    }

    public static PrefsManager getSharedInstance() {
        return getInstance();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return this.sharedPref.getBoolean(key, defValue);
    }

    public final int getInt(String key, int defValue) {
        return this.sharedPref.getInt(key, defValue);
    }

    public final String getString(String key, String defValue) {
        return this.sharedPref.getString(key, defValue);
    }

    public final Set<String> getStringSet(String key, Set<String> defValue) {
        return this.sharedPref.getStringSet(key, defValue);
    }

    public final void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public final void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public final void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public final void putStringSet(String key, Set<String> value) {
        this.editor.putStringSet(key, value);
        this.editor.commit();
    }
}
