/*
 * Holds four layout resource ids as int constants set once in a static block; SlideshowActivity
 * passes layoutSlideshow to setContentView.
 */
package app.slideshow.ui;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

    public static final int layoutSlideshow;
    public static final int layoutToolbar;
    public static final int layoutControls;
    public static final int layoutPreview;

    static {
        layoutSlideshow = 2131558433;
        layoutToolbar = 2131558488;
        layoutControls = 2131558490;
        layoutPreview = 2131558492;
    }
}
