package app.base;

public final class R_string {
    public static final int contact_email = R.string.contact_email;
    public static final int disclaimer_title = R.string.disclaimer_title;
    public static final int disclaimer_html = R.string.disclaimer_html;
    public static final int audio_permission_title = R.string.audio_permission_title;
    public static final int audio_permission_message = R.string.audio_permission_message;
    public static final int camera_permission_title = R.string.camera_permission_title;
    public static final int camera_permission_message = R.string.camera_permission_message;
    public static final int storage_permission_title = R.string.storage_permission_title;
    public static final int storage_permission_message = R.string.storage_permission_message;
    public static final int storage_permission_title_legacy = R.string.storage_permission_title_legacy;
    public static final int storage_permission_message_legacy = R.string.storage_permission_message_legacy;
    public static final int root_folder = R.string.root_folder;
    public static final int files_folder = R.string.files_folder;
}
