/*
 * Creates an MPEG-4 MediaMuxer for an output URI, or returns null when no output can be opened. On
 * Android Q and later it writes through a ContentResolver descriptor opened "rw"; earlier versions
 * write to the URI's file path.
 */
package app.media2;

import android.content.Context;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.base.AppContext;
import app.util2.AppInfoHelper;

import java.io.FileDescriptor;
import java.io.IOException;

public class MuxerFactory {

  public static MediaMuxer createMuxer(Uri uri)
      throws IOException {
    final Context appContext = AppContext.getContext();

    MediaMuxer muxer;

    if (AppInfoHelper.INSTANCE.isAndroidQOrLater()) {
      ParcelFileDescriptor pfd = appContext.getContentResolver()
          .openFileDescriptor(uri, "rw");
      try {
        if (pfd != null) {
          FileDescriptor fd = pfd.getFileDescriptor();
          muxer = new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } else {
          muxer = null;
        }
      } finally {
        if (pfd != null) {
          // MediaMuxer allows the caller to close the descriptor once its constructor returns.
          pfd.close();
        }
      }
    } else if (uri != null && uri.getPath() != null) {
      String out = uri.getPath();
      muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    } else {
      muxer = null;
    }

    return muxer;

  }
}
