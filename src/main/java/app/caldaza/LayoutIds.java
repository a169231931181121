/*
 * Exposes layout ids from the app.collage R class: slideshow header and panels, the resolution
 * dialog, the trim view, the draft list, the export screen and a video player container.
 */
package app.caldaza;

import app.collage.R;

/** Layouts of the editor base, its panels and the output-size dialog. */
public final class LayoutIds {
    public static final int toolbarHeader = R.layout.slideshow_toolbar_header;
    public static final int BLANK = R.layout.slideshow_blank;
    public static final int THUMBNAIL_GRID = R.layout.slideshow_thumbnail_grid;
    public static final int MUSIC = R.layout.slideshow_music;
    public static final int dialog_video_reso = R.layout.dialog_video_reso;
    public static final int TRIM = R.layout.video_trim;
    /**
     * These three map to the draft list, one draft row and the draft menu.
     */
    public static final int dialogLayout = R.layout.draft_list;
    public static final int itemLayout = R.layout.draft_item;
    public static final int menuLayout = R.layout.draft_menu;
    public static final int activity_video_gen = R.layout.activity_video_gen;
    public static final int video_player_container = R.layout.video_player_container;
}
