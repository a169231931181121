package app.videoedit;

public final class LayoutIds {

    public static final int a = 2131558495;
    public static final int b = 2131558501;
}
