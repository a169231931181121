/*
 * Names two integer constants so code can refer to them without the raw numbers.
 */
package app.videoedit;

public final class LayoutIds {

    public static final int imageAdjust = 2131558495;
    public static final int squareAdjust = 2131558501;
}
