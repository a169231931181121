/*
 * Maps drawable resource ids from the package R class to names used across the home grid, picker,
 * templates, editor and stickers.
 */
package app.collage;

public final class Drawables {
    public static final int itemBackground = R.drawable.home_item_background;
    public static final int placeholder = R.drawable.picker_placeholder;
    public static final int overlay = R.drawable.template_overlay;
    public static final int backButtonBackground = R.drawable.editor_back_background;
    public static final int backIcon = R.drawable.editor_back;
    public static final int colorStrip = R.drawable.editor_color_strip;
    /**
     * Undo and redo each have an on and an off drawable.
     */
    public static final int redoOff = R.drawable.editor_redo_off;
    public static final int redoOn = R.drawable.editor_redo_on;
    public static final int undoOff = R.drawable.editor_undo_off;
    public static final int undoOn = R.drawable.editor_undo_on;
    public static final int selectedFrame = R.drawable.editor_selected_frame;
    /**
     * Same resource as colorStrip, so changing that drawable changes both names.
     */
    public static final int color_palette = R.drawable.editor_color_strip;
    public static final int bg_selected_button = R.drawable.editor_selected_button;
    public static final int stickerCategoryBackground = R.drawable.sticker_category_background;
    /**
     * Same resource as placeholder, so the two always show the same image.
     */
    public static final int default_empty_photo = R.drawable.picker_placeholder;
    public static final int sticker_background = R.drawable.sticker_background;
}
