package app.videoedit;

public final class DrawableIds {

    public static final int a = 2131230872;
    public static final int b = 2131231165;
    public static final int c = 2131231166;
}
