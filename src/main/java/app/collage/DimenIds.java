/*
 * Constant resource identifiers for padding dimensions used by collage screens.
 */
package app.collage;

public final class DimenIds {

    public static final int borderPadding = 2131165809;

    public static final int itemPadding = 2131165810;

}
