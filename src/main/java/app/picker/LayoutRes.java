package app.picker;

/** The layouts of the picker's lists and preview. */
public final class LayoutRes {
    public static final int previewLayout = R.layout.picker_preview;
    public static final int picker_folder_item = R.layout.picker_folder_item;
    public static final int picker_image_item = R.layout.picker_image_item;
    public static final int picker_video_item = R.layout.picker_video_item;

    private LayoutRes() {
    }
}
