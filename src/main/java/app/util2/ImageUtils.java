package app.util2;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.base.AppContext;
import crash.CrashReporter;

/** Reads an image's size and decodes it sampled down to a given size. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The image's width and height in pixels, or 0 x 0 when it can't be read. */
    public static Point getImageSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static Bitmap decodeSampled(Uri uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return decode(uri, options);
    }

    /** Writes the bitmap to the path as a JPEG (a PNG when the path ends in .png). */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 95, out);
        }
    }

    /** Writes the bitmap to a new file in the cache (a PNG or a JPEG) and gives its uri. */
    public static Uri saveBitmapToCache(Bitmap bitmap, boolean png) throws IOException {
        File file = FileUtils.createCacheFile("collage_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"), true);
        saveBitmap(bitmap, file.getAbsolutePath());
        return Uri.fromFile(file);
    }

    /** A small grey bitmap that stands in for an image that can't be loaded. */
    public static Bitmap createPlaceholderBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        return bitmap;
    }

    static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options) {
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        try (InputStream input = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
