/*
 * Gives the video editor's buttons constant ids, taken from the app's R.id resources.
 */
package app.videoedit;

import app.collage.R;

public final class ButtonIds {
    public static final int adjust = R.id.btnAdjust;
    public static final int overlay = R.id.btnOverlay;
    public static final int effect = R.id.btnLayout;
}
