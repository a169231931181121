package app.base;

public final class ThemeIds {
    public static final int appTheme = 2131951616;
}
