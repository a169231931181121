/*
 * Exposes one compile-time int constant, appPreferences; callers inline it, so changing it
 * requires recompiling them.
 */
package app.base;

public final class ThemeIds {
    public static final int appPreferences = 2131951616;
}
