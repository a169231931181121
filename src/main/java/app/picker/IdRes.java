/*
 * Exposes view ids from the picker's R class for its folder rows, item cells and preview.
 */
package app.picker;

/** The view ids that the picker's lists and preview look up. */
public final class IdRes {
    /**
     * countBadge and item_count_tv hold the same id, as do previewButton and item_check_iv.
     */
    public static final int countBadge = R.id.item_count_tv;
    public static final int previewButton = R.id.item_check_iv;
    public static final int previewImage = R.id.preview_image;
    public static final int previewName = R.id.preview_name;
    public static final int item_selector_iv = R.id.item_selector_iv;
    public static final int item_selector_name_tv = R.id.item_selector_name_tv;
    public static final int item_selector_count_tv = R.id.item_selector_count_tv;
    public static final int item_count_tv = R.id.item_count_tv;
    public static final int item_check_iv = R.id.item_check_iv;
    public static final int item_badge_iv = R.id.item_badge_iv;
    public static final int item_video_tv = R.id.item_video_tv;

    /**
     * Private, so the class is never instantiated.
     */
    private IdRes() {
    }
}
