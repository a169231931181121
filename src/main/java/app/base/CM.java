package app.base;

/** The routing table of app/collage/part, the twin of ActivityClasses. */
public final class CM {
    public static Class<?> splashScreen = null;
    public static Class<?> filtersCameraActivity = null;
    public static Class<?> filtersEditorActivity = null;
    public static Class<?> tiltEditorActivity = null;

    public static boolean hasOpenedExport = false;
    public static boolean hasOpenedHome = false;

    private CM() {
    }
}
