/*
 * Holds mutable static slots for the app's activity and service classes, plus flags for whether
 * the editor, export, home and settings screens have been opened. Every slot starts null and every
 * flag false. HomeBaseActivity's home button starts the class in mainActivity, so that slot must
 * be set first.
 */
package app.base;

public final class ActivityClasses {
    public static Class<?> aboutActivity = null;
    public static Class<?> cropActivity = null;
    public static Class<?> editorActivity = null;
    public static Class<?> effectActivity = null;
    public static Class<?> exportActivity = null;
    public static Class<?> exportService = null;
    public static Class<?> galleryActivity = null;
    public static Class<?> helpActivity = null;

    public static boolean hasOpenedEditor = false;

    public static boolean hasOpenedExport = false;
    public static boolean hasOpenedHome = false;
    public static boolean hasOpenedSettings = false;
    public static final ActivityClasses INSTANCE = new ActivityClasses();
    public static Class<?> mainActivity = null;
    public static Class<?> musicActivity = null;
    public static Class<?> previewActivity = null;
    public static Class<?> settingsActivity = null;
    public static Class<?> shareActivity = null;
    public static Class<?> splashActivity = null;
    public static Class<?> trimActivity = null;
    public static Class<?> webActivity = null;

    private ActivityClasses() {
    }
}
