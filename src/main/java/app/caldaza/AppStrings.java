package app.caldaza;

import app.collage.R;

/** Strings of the editor base and the output-size dialog. */
public final class AppStrings {
    public static final int exitDialogTitle = R.string.exit_dialog_title;
    public static final int exitDialogMessage = R.string.exit_dialog_message;
    public static final int giphyApiKey = R.string.giphy_api_key;
    public static final int video_resolution = R.string.video_resolution;
    public static final int TRIM_DURATION = R.string.video_trim_duration;
    public static final int newItemLabel = R.string.draft_new;
    public static final int renameTitle = R.string.draft_rename;
}
