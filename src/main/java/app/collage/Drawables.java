package app.collage;

public final class Drawables {
    public static final int itemBackground = R.drawable.home_item_background;
    public static final int overlay = R.drawable.template_overlay;
    public static final int backButtonBackground = R.drawable.editor_back_background;
    public static final int backIcon = R.drawable.editor_back;
    public static final int colorStrip = R.drawable.editor_color_strip;
    public static final int redoOff = R.drawable.editor_redo_off;
    public static final int redoOn = R.drawable.editor_redo_on;
    public static final int undoOff = R.drawable.editor_undo_off;
    public static final int undoOn = R.drawable.editor_undo_on;
    public static final int selectedFrame = R.drawable.editor_selected_frame;
}
