package app.caldaza;

import app.collage.R;

/** The export screen's menu. */
public final class MenuRes {
    public static final int video_gen = R.menu.video_gen;
}
