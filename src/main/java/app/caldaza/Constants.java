/*
 * Both fields hold the same dialogTheme style id, under two names.
 */
package app.caldaza;

import app.collage.R;

/** The dialogs' theme. */
public final class Constants {
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int baseTheme = R.style.dialogTheme;
}
