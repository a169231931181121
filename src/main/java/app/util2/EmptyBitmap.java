package app.util2;

import android.graphics.Bitmap;

/** A one-pixel bitmap, returned where a bitmap could not be made. */
public final class EmptyBitmap {

    private EmptyBitmap() {
    }

    public static Bitmap create() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
