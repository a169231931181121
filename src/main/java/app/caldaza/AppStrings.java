/*
 * Collects string resource ids from the app.collage R class under names used elsewhere: an exit
 * dialog, a video resolution and trim duration, draft naming, and the export screen's
 * notification, dialogs and file details.
 */
package app.caldaza;

import app.collage.R;

/** Strings of the editor base and the output-size dialog. */
public final class AppStrings {
    public static final int exitDialogTitle = R.string.exit_dialog_title;
    public static final int exitDialogMessage = R.string.exit_dialog_message;
    public static final int giphyApiKey = R.string.giphy_api_key;
    public static final int video_resolution = R.string.video_resolution;
    /**
     * Holds the id of a string resource, not a duration; the value has to be read from resources.
     */
    public static final int TRIM_DURATION = R.string.video_trim_duration;
    public static final int newItemLabel = R.string.draft_new;
    public static final int renameTitle = R.string.draft_rename;
    /**
     * From here on every field maps to an export_ resource, though several keep short generic
     * names such as title or path.
     */
    public static final int notificationTitle = R.string.export_notification_title;
    public static final int dialog_title = R.string.export_dialog_title;
    public static final int exit_message = R.string.export_exit_message;
    public static final int go_home = R.string.export_go_home;
    public static final int output_path = R.string.export_output_path;
    public static final int error_message = R.string.export_error_message;
    public static final int send_feedback = R.string.export_send_feedback;
    public static final int processing = R.string.export_processing;
    public static final int cancel_confirm = R.string.export_cancel_confirm;
    public static final int resolution = R.string.export_resolution;
    public static final int duration = R.string.export_duration;
    public static final int fileSize = R.string.export_file_size;
    public static final int path = R.string.export_file_path;
    public static final int title = R.string.export_info_title;
}
