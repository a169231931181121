/*
 * Points a MediaExtractor or MediaPlayer at a media source. A path starting with "music/" is
 * treated as an app asset; anything else goes through PathUtils.toFileUri.
 */
package app.media2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaPlayer;
import android.net.Uri;

import app.base.AppContext;
import app.util2.AssetLoader;
import app.util2.PathUtils;

import java.io.IOException;

public class MediaSourceUtils {

  public static void setExtractorSource(MediaExtractor extractor, Uri uri) throws IOException {
    if (uri != null && uri.getPath() != null) {
      if (uri.getPath().startsWith("music/")) {
        // Assets are opened as a descriptor plus start offset and length, because their bytes sit
        // inside the package file. The descriptor is closed once setDataSource returns.
        AssetFileDescriptor assetFd = AssetLoader.openAssetFd(uri.getPath());
        try {
          extractor.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());
        } finally {
          assetFd.close();
        }
      } else {
        extractor.setDataSource(AppContext.getContext(), PathUtils.toFileUri(uri), null);
      }
    }
  }

  public static void setPlayerSource(Context context, MediaPlayer player, Uri output) throws IOException {
    if (output.getPath() != null && output.getPath().startsWith("music/")) {
      AssetFileDescriptor afdd = context.getAssets().openFd(output.getPath());
      try {
        player.setDataSource(afdd.getFileDescriptor(), afdd.getStartOffset(), afdd.getLength());
      } finally {
        afdd.close();
      }
    } else {
      player.setDataSource(context, PathUtils.toFileUri(output));
    }
    // prepare() blocks until the player is ready, and output must be non-null on entry.
    player.prepare();
  }
}
