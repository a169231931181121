package app.util2;

public final class AngleUtils {
    public static final AngleUtils INSTANCE = new AngleUtils();

    private AngleUtils() {
    }

    public static final float toRadians(int degree) {
        double degrees = (double) degree;
        double factor = 1.0;
        double straightAngle = 180;
        double pi = Math.PI;
        double radians = degrees * factor / straightAngle * pi;
        return (float) radians;
    }
}
