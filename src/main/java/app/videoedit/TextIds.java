/*
 * One constant: the string resource id of the editor's all label.
 */
package app.videoedit;

import app.collage.R;

public final class TextIds {
    public static final int allLabel = R.string.video_all;
}
