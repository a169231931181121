/*
 * Keeps Giphy GIFs in a cache folder keyed by media id. downloadGif returns the cached file's path
 * when that file exists; otherwise it streams the fixed-height rendition's GIF from its URL into
 * the file and returns the new path. INSTANCE carries no state, and the method is static. Both
 * streams are closed through closeFinally together with any throwable that escaped their block.
 */
package app.media2;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.util2.FileUtils;

import logging.Logger;

import io.util.CloseablesKt;

import kotlin.jvm.internal.Intrinsics;

public final class GiphyCache {
    public static final GiphyCache INSTANCE = new GiphyCache();

    private GiphyCache() {
    }

    public static final String downloadGif(Media media) throws IOException {

        Intrinsics.checkNotNullParameter(media, "media");
        File file = FileUtils.createCacheFile("/gify/" + media.getId() + ".gif", false);
        if (file != null && file.exists()) {
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
            return absolutePath;
        } else {
            Image fixedHeight = media.getImages().getFixedHeight();
            // Without a fixed-height rendition the URL is null, and opening it fails before the
            // try, so nothing is deleted.
            String gifUrl = fixedHeight == null ? null : fixedHeight.getGifUrl();
            InputStream inputStream = new URL(gifUrl).openStream();
            Throwable e = null;
            try {
                // A null cache file fails this check after the connection is open. The catch below
                // then rethrows without deleting anything.
                Intrinsics.checkNotNull(file);
                OutputStream outputStream = new FileOutputStream(file);
                Throwable e2 = null;
                try {
                    // Copies 50 KiB at a time, writing only the bytes each read returned, until
                    // read returns a negative count at end of stream.
                    int length = 1024 * 50;
                    byte[] b = new byte[length];
                    while (true) {
                        int read = inputStream.read(b, 0, length);
                        if (read < 0) {
                            break;
                        }
                        outputStream.write(b, 0, read);
                    }

                    Logger.debug("FragmentStickers", file.getAbsolutePath());
                    String absolutePath2 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath2, "file.absolutePath");

                    return absolutePath2;
                } catch (Throwable e3) {
                    // Recording the throwable gives closeFinally the primary failure while it
                    // closes the output stream.
                    e2 = e3;
                    throw e3;
                } finally {
                    CloseablesKt.closeFinally(outputStream, e2);
                }
            } catch (Throwable e4) {
                e = e4;
                // A download that failed leaves no partial file, which would pass for the cached GIF next time.
                if (file != null) {
                    file.delete();
                }
                throw e4;
            } finally {
                CloseablesKt.closeFinally(inputStream, e);
            }
        }
    }
}
