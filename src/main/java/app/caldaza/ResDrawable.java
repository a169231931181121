package app.caldaza;

import app.collage.R;

/** The background of a selected thumbnail. */
public final class ResDrawable {
    public static final int PLACEHOLDER = R.drawable.slideshow_selected;
}
