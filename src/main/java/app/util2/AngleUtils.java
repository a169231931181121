/*
 * Converts whole degrees to a float radian value, so 90 gives about 1.5708 and 180 gives about
 * 3.1416.
 */
package app.util2;

public final class AngleUtils {
    public static final AngleUtils INSTANCE = new AngleUtils();

    private AngleUtils() {
    }

    public static final float toRadians(int degree) {
        return (float) (degree / 180.0 * Math.PI);
    }
}
