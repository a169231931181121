package imagecache;

/** Whether a list's thumbnail loading is paused for a fling. */
public final class ImageLoadUtils {

    private static volatile boolean flinging;

    private ImageLoadUtils() {
    }

    public static void prepare() {
        flinging = false;
    }

    public static void setFlinging(boolean value) {
        flinging = value;
    }

    public static boolean isFlinging() {
        return flinging;
    }
}
