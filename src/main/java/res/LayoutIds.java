/*
 * Re-exports seven layout resource ids from the generated R class as plain int constants, so code
 * in this package can refer to the layouts without importing R itself.
 */
package res;

import app.collage.R;

public final class LayoutIds {
    public static final int gif_card = R.layout.gif_card;
    public static final int gif_list_item = R.layout.gif_list_item;
    public static final int gif_thumbnail = R.layout.gif_thumbnail;
    public static final int guideline_gif = R.layout.guideline_gif;
    public static final int media_detail = R.layout.media_detail;
    public static final int scrollable_gif = R.layout.scrollable_gif;
    public static final int video_list_item = R.layout.video_list_item;
}
