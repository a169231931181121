package app.collage;

public final class Layouts {
    public static final int activitySplash = R.layout.activity_splash;
    public static final int activitySplashPermissions = R.layout.activity_splash_permissions;
}
