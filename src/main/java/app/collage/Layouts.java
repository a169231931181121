package app.collage;

public final class Layouts {
    public static final int activitySplash = R.layout.activity_splash;
    public static final int activitySplashPermissions = R.layout.activity_splash_permissions;
    public static final int homeFragment = R.layout.home_fragment;
    public static final int homePageFragment = R.layout.home_page_fragment;
    public static final int activityTemplate = R.layout.activity_template;
    public static final int fragmentTemplate = R.layout.fragment_template;
    public static final int activitySettings = R.layout.activity_collage_settings;
}
