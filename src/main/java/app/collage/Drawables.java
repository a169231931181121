package app.collage;

public final class Drawables {
    public static final int itemBackground = R.drawable.home_item_background;
    public static final int overlay = R.drawable.template_overlay;
}
