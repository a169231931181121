package app.caldaza;

import app.collage.R;

/** The video editor's screen. */
public final class EditorLayouts {
    public static final int videoEditor = R.layout.activity_video_editor;
}
