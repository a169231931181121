/*
 * Constant string resource ids for the close-video dialog: title and message from the app, yes and
 * no from Android.
 */
package app.videoedit;

import app.collage.R;

public final class StringIds {
    public static final int DIALOG_TITLE_CLOSE_VIDEO = R.string.video_close_title;
    public static final int DIALOG_MESSAGE_CLOSE_VIDEO = R.string.video_close_message;
    public static final int BTN_TEXT_YES = android.R.string.yes;
    public static final int BTN_TEXT_NO = android.R.string.no;
}
