package app.caldaza;

import app.collage.R;

/** The output sizes offered (values and names). */
public final class ArrayIds {
    public static final int video_reso_values = R.array.video_reso_values;
    public static final int video_reso_names = R.array.video_reso_names;
}
