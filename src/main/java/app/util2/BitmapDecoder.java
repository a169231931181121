/*
 * Turns a uri or path into a bitmap using the app-wide context: a video uri yields a frame via
 * MediaMetadataRetriever, while other uris and paths are sampled against the 512-pixel bound.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;


import app.base.AppContext;
import crash.CrashReporter;

/** Decodes a photo (sampled down to about MAX_SIZE pixels) or a video's first frame. */
public final class BitmapDecoder {

    private static final int MAX_SIZE = 512;

    private BitmapDecoder() {
    }

    public static Bitmap decodeUri(Uri uri, boolean isVideo) {
        Context context = AppContext.getContext();
        if (isVideo) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Any failure is logged and returns null; finally releases the retriever either
                // way.
                retriever.setDataSource(context, uri);
                return retriever.getFrameAtTime();
            } catch (Exception e) {
                CrashReporter.logException(e);
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return ImageUtils.decodeSampled(uri, MAX_SIZE, MAX_SIZE);
    }

    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size, so the sample size is known before pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageUtils.sampleSize(options, MAX_SIZE, MAX_SIZE);
        // Without resetting it, the second call would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
