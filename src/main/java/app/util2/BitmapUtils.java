/*
 * Scales, crops, rotates, rounds and frees Android bitmaps. Most transforming methods recycle the
 * bitmap they were given once a new one exists, so callers must use only the returned bitmap.
 * createThumbnail chains scaleBitmap and cropToSquare: it scales the shorter side to the requested
 * size and then cuts out the centre square.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import crash.CrashReporter;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapUtils {
    public static final BitmapUtils INSTANCE = new BitmapUtils();

    private BitmapUtils() {
    }

    /**
     * Returns null for a null or recycled input. Example: a 400x300 bitmap with width 150 gives
     * scale 150/300 = 0.5 and a 200x150 scaled bitmap, then a 150x150 crop starting at x = 25.
     * scaleBitmap recycles the input unless the scale is exactly 1.
     */
    public static final Bitmap createThumbnail(Bitmap bitmap, int width) {
        Bitmap thumbnail;
        if (bitmap != null && !bitmap.isRecycled()) {
            float scale = (1.0f * width) / kotlin.ranges.RangesKt.coerceAtMost(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = scaleBitmap(bitmap, scale, false, true);
            thumbnail = INSTANCE.cropToSquare(scaled);
            // The intermediate scaled bitmap is no longer needed once cropped
            if (!Intrinsics.areEqual(scaled, thumbnail)) {
                Intrinsics.checkNotNull(scaled);
                scaled.recycle();
            }
        } else {
            thumbnail = null;
        }
        return thumbnail;
    }

    /**
     * Cuts out the centred square whose side is the shorter dimension. For a 200x150 source the
     * crop starts at x = 100 - 75 = 25, and a square source takes the first branch with offset 0.
     */
    private final Bitmap cropToSquare(Bitmap source) {
        Intrinsics.checkNotNull(source);
        Bitmap target;
        if (source.getWidth() >= source.getHeight()) {
            Bitmap target2 = Bitmap.createBitmap(
                    source, source.getWidth() / 2 - source.getHeight() / 2,
                    0,
                    source.getHeight(),
                    source.getHeight()
            );
            Intrinsics.checkNotNullExpressionValue(target2, "{\n            Bitmap.cre\u2026t\n            )\n        }");
            target = target2;
        } else {
            Bitmap target3 = Bitmap.createBitmap(
                    source,
                    0,
                    source.getHeight() / 2 - source.getWidth() / 2,
                    source.getWidth(),
                    source.getWidth()
            );
            Intrinsics.checkNotNullExpressionValue(target3, "{\n            Bitmap.cre\u2026h\n            )\n        }");
            target = target3;
        }
        return target;
    }



    /**
     * A null input or a zero rotation returns the input untouched. Otherwise the input is recycled
     * when a new bitmap comes back. On any failure the input is also recycled and the result of
     * EmptyBitmap.create() is returned in its place.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Bitmap _bitmap = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotation);
            _bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the source object itself, and recycling it then would
            // free the result.
            if (!Intrinsics.areEqual(_bitmap, bitmap)) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!bitmap.isRecycled()) {
                CrashReporter.log("width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                bitmap.recycle();
            }
            CrashReporter.log(e.getMessage());
            CrashReporter.logException(e);
            _bitmap = EmptyBitmap.create();
        }
        return _bitmap;
    }

    /**
     * Frees pixels only for a BitmapDrawable; any other drawable is left alone.
     */
    public static final void recycleDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable image = (BitmapDrawable) drawable;
            if (image.getBitmap() != null && !image.getBitmap().isRecycled()) {
                image.getBitmap().recycle();
            }
        }
    }

    /**
     * Draws the input through a rounded-rectangle mask into a new ARGB_8888 bitmap of the same
     * size, then always recycles the input.
     */
    public static final Bitmap toRoundedCorners(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap _bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(_bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so the corners outside the rounded rectangle stay
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted, which clips the
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return _bitmap;
    }

    /**
     * Scaled sizes are truncated to int, and with even set each one is rounded down to an even
     * number: 203x101 at scale 0.5 gives 101x50, then 100x50. A null or recycled source, or a
     * scale of exactly 1, returns the source without recycling it.
     */
    public static final Bitmap scaleBitmap(Bitmap src, float scale, boolean even, boolean recycle) {
        if (src == null || src.isRecycled() || scale == 1.0f) {
            return src;
        }
        int targetWidth = (int) (src.getWidth() * scale);
        int targetHeight = (int) (src.getHeight() * scale);
        if (even) {
            targetWidth = (targetWidth / 2) * 2;
            targetHeight = (targetHeight / 2) * 2;
        }
        Bitmap target = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
        if (recycle) {
            src.recycle();
        }
        return target;
    }
}
