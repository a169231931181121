package app.caldaza;

import app.collage.R;

/** Colour resource ids read by the views. */
public final class ColorResources {
    public static final int progressColor = R.color.range_progress;
}
