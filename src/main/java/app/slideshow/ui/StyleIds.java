/*
 * Holds one style resource id, assigned once in a static initialiser.
 */
package app.slideshow.ui;

/**
 * Style resource id.
 */
public final class StyleIds {
    public static final int styleSlideshow;

    static {
        styleSlideshow = 2131755471;
    }
}
