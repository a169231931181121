/*
 * Shows a dialog with a video's resolution, duration, file size and path, using metadata from
 * VideoUtils.parseVideo.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;

import app.util2.FileUtils;
import app.util2.FormatUtils;
import app.util2.PathUtils;
import app.caldaza.AppStrings;
import model.VideoModel;
import lf.MessageDialog;

public class VideoInfoDialog {

  /**
   * Does nothing for a null URI. errorMsg collects the diagnostics parseVideo appends, on success
   * or failure.
   */
  public static void showVideoInfo(Context mContext, Uri videoUri, StringBuilder errorMsg) {
    if (videoUri != null) {
      VideoModel videoModel = VideoUtils.parseVideo(mContext, videoUri, errorMsg);
      if (videoModel != null) {
        // File size comes from the URI through FileUtils, not from the parsed metadata.
        String info = mContext.getString(AppStrings.resolution)
            + videoModel.width + "x" + videoModel.height + "\n"
            + mContext.getString(AppStrings.duration)
            + FormatUtils.formatDuration(videoModel.durationMs) + "\n"
            + mContext.getString(AppStrings.fileSize) + FileUtils.getFileSizeText(videoUri) + "\n"
            + mContext.getString(AppStrings.path) + PathUtils.getPath(videoUri);
        new MessageDialog(mContext, mContext.getString(AppStrings.title), info,
            mContext.getString(android.R.string.ok))
            .show();
      }
    }

  }


}
