/*
 * Names three integer constants so callers can use them without repeating the raw numbers.
 */
package app.videoedit;

public final class DrawableIds {

    public static final int colorPalette = 2131230872;
    public static final int ratio_free_icon = 2131231165;
    public static final int ratio_square_icon = 2131231166;
}
