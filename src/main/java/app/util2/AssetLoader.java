package app.util2;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import app.base.AppContext;
import crash.CrashReporter;

/** Decodes a bitmap from the app's assets. */
public final class AssetLoader {

    private AssetLoader() {
    }

    public static Bitmap load(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(sampleSize, 1);
        try (InputStream input = AppContext.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /** Opens an (uncompressed) asset, such as a bundled music track, as a file descriptor. */
    public static AssetFileDescriptor openAssetFd(String path) throws IOException {
        return AppContext.getContext().getAssets().openFd(path);
    }

    /** Decodes an asset with the given options; with inJustDecodeBounds it only reads the size. */
    public static Bitmap decodeAsset(String path, BitmapFactory.Options options) {
        try (InputStream input = AppContext.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(input, null, options);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    /** Decodes the asset that a file:///android_asset/ uri names. */
    public static Bitmap loadBitmapFromUri(Uri uri) {
        return load(uri.getPath().replaceFirst("^/(android_asset/)?", ""), 1);
    }
}
