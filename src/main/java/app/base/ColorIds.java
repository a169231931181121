/*
 * Holds the color resource ID that HomeBaseActivity applies to the status bar.
 */
package app.base;

public final class ColorIds {
    public static final int statusBarColor = 2131099817;
}
