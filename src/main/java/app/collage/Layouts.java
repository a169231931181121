/*
 * Exposes layout resource ids from the app.collage R class under shorter names, grouped by screen:
 * splash, home, templates, settings, photo preview, the editor and its panels, the text editor and
 * stickers.
 */
package app.collage;

public final class Layouts {
    public static final int activitySplash = R.layout.activity_splash;
    /**
     * A second splash layout, separate from the plain one above.
     */
    public static final int activitySplashPermissions = R.layout.activity_splash_permissions;
    public static final int homeFragment = R.layout.home_fragment;
    public static final int homePageFragment = R.layout.home_page_fragment;
    public static final int activityTemplate = R.layout.activity_template;
    public static final int fragmentTemplate = R.layout.fragment_template;
    public static final int activitySettings = R.layout.activity_collage_settings;
    public static final int activityPhotoPreview = R.layout.activity_photo_preview;
    public static final int activityEditor = R.layout.activity_editor;
    /**
     * From here through fragment_editor_text every name maps to an editor_ layout; the field names
     * drop that prefix.
     */
    public static final int bottomLayout = R.layout.editor_bottom_bar;
    public static final int colorPickerPanel = R.layout.editor_color_panel;
    public static final int dualSeekPanel = R.layout.editor_dual_seek_panel;
    public static final int effectPanel = R.layout.editor_effect_panel;
    public static final int effectPanelExtra = R.layout.editor_effect_panel_extra;
    public static final int gridPanel = R.layout.editor_grid_panel;
    public static final int textSeekPanel = R.layout.editor_text_seek_panel;
    public static final int fragment_editor_text = R.layout.editor_text_fragment;
    public static final int stickerFragment = R.layout.sticker_fragment;
    public static final int stickerGrid = R.layout.sticker_grid;
}
