/*
 * estimateFileSize combines computeResolution and estimateBitRate into a size string for an export
 * setting. parseVideo reads a clip's metadata into a VideoModel, and computeSegmentOffsets lays
 * segments end to end on one timeline. The filter methods split the overlay list from
 * DraftUtils.collectRenderItems by overlay type.
 */
package app.media2;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.ui.gl.ImageTransform;
import app.util2.FormatUtils;
import app.util2.LegacyPathUtils;
import app.util2.PathUtils;
import model.VideoModel;
import logging.Logger;
import overlays.ScalableOverlay;
import overlays.StaticOverlay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoUtils {

  /**
   * Picks a bit rate by pixel count, using the higher value of each tier for fps above 40.
   *
   * @param fps frame per seconds
   */
  public static long estimateBitRate(int width, int height, double fps) {
    // Frames smaller than 720x720 keep this default.
    long bitRate = fps > 40 ? 4000000 : (long) (2.5 * 1000000);

    // Tiers are checked from largest down with >=. A 1280x720 frame (921600 pixels) lands in the
    // 720x720 tier and gets 5000000 at 30 fps.
    int size = width * height;
    if (size >= 3840 * 2160) {
      bitRate = fps > 40 ? 60000000 : 40000000;
    } else if (size >= 2560 * 1440) {
      bitRate = fps > 40 ? 24000000 : 16000000;
    } else if (size >= 1080 * 1080) {
      bitRate = fps > 40 ? 12000000 : 8000000;
    } else if (size >= 720 * 720) {
      bitRate = fps > 40 ? (long) (7.5 * 1000000) : 5000000;
    }
    return bitRate;
  }

  /**
   * The suffix fixes the shorter side ("480", "1080", "2k", "4k", else 720), and the aspect ratio
   * sets the longer side. For "1080" at 9:16, w is 1080 and h is 1920.
   */
  public static Point computeResolution(String outputFormat, float aspectRatio) {
    int w, h;
    int min = 720;
    if (outputFormat.endsWith("480")) {
      min = 480;
    } else if (outputFormat.endsWith("2k")) {
      min = 1440;
    } else if (outputFormat.endsWith("4k")) {
      min = 2160;
    }else if (outputFormat.endsWith("1080")){
      min=1080;
    }

    if (aspectRatio > 1) {
      h = min;
      w = (int) (h * aspectRatio);
    } else if (aspectRatio < 1) {
      w = min;
      h = (int) (w / aspectRatio);
    } else {
      w = min;
      h = min;
    }
    // Rounds to the nearest multiple of 16. At 480 and 16:9, w = 853 becomes 848, and a 1080 width
    // becomes 1088.
    if (w % 16 != 0) {
      w = Math.round(w * 1.0f / 16) * 16;
    }
    if (h % 16 != 0) {
      h = Math.round(h * 1.0f / 16) * 16;
    }
    return new Point(w, h);
  }

  public static String estimateFileSize(String outputFormat, float aspectRatio, double fps, int durationMs) {
    Point p = computeResolution(outputFormat, aspectRatio);
    int w = p.x;
    int h = p.y;
    long bitRate = estimateBitRate(w, h, fps);
    // durationMs is cut to whole seconds before multiplying, and 128000 is added to the bit rate.
    // For 1280x720 at 30 fps over 10500 ms that gives 10 * 5128000 / 8 = 6410000 bytes.
    long totalBytes = (durationMs / 1000 * (128000 + bitRate) / 8);
    Logger.log("VideoUtils", "w:" + w + " h:" + h + " bitRate:" + bitRate + " totalBytes:" + totalBytes + " frameRate:" + fps);
    return FormatUtils.formatFileSize(totalBytes);
  }

  /**
   * Fills offsets with the start offset of each segment and returns the total duration.
   * Returns 0 and leaves everything unchanged when offsets is null.
   *
   * @param segments
   * @return duration
   */
  public static int computeSegmentOffsets(VideoModel[] segments, int[] offsets) {
    int duration = 0;
    // offsets needs at least one entry, and segments at least as many as offsets.
    if (offsets != null) {
      for (int i = 0; i < offsets.length; i++) {
        duration += (segments[i].endMs - segments[i].startMs);
        offsets[i] = (segments[i].endMs - segments[i].startMs);
      }
      // itemOffset keeps the length this step overwrites, which turns lengths into running starts.
      // Lengths 3000, 2000, 4000 give offsets 0, 3000, 5000 and a duration of 9000.
      for (int i = 1, itemOffset = 0; i < offsets.length; i++) {
        int offset = offsets[i];
        offsets[i] = itemOffset + offsets[i - 1];
        itemOffset = offset;
      }
      offsets[0] = 0;
    }
    return duration;
  }


  public static List<ScalableOverlay> filterVideoItems(List<ImageTransform> renderItems) {
    List<ScalableOverlay> videoItems = new ArrayList<>();
    for (ImageTransform itemToRender : renderItems) {
      if (itemToRender instanceof ScalableOverlay) {
        videoItems.add((ScalableOverlay) itemToRender);
      }
    }
    return videoItems;
  }

  public static List<StaticOverlay> filterImageItems(List<ImageTransform> renderItems) {
    List<StaticOverlay> imageItems = new ArrayList<>();
    for (ImageTransform itemToRender : renderItems) {
      if (itemToRender instanceof StaticOverlay) {
        imageItems.add((StaticOverlay) itemToRender);
      }
    }
    return imageItems;
  }

  public static boolean isValidVideo(VideoModel videoModel) {
    return videoModel != null && videoModel.hasVideo
        && videoModel.width > 0 && videoModel.height > 0
        && videoModel.durationMs > 0;
  }

  /**
   * Always returns a VideoModel, and on failure its fields keep their defaults; isValidVideo tells
   * a usable result apart. Legacy paths are read from the file system, and anything else through a
   * read-only ContentResolver descriptor.
   */
  public static VideoModel parseVideo(Context context, Uri uri, StringBuilder errorMsg) {
    MediaMetadataRetriever retriever = null;
    VideoModel videoModel = new VideoModel();
    String path = PathUtils.getPath(uri);
    Logger.log("VideoUtils", "parseVideo:" + uri);
    Logger.log("VideoUtils", "path:" + path);

    boolean isLegacy = LegacyPathUtils.isLegacyPath(path);
    Logger.log("VideoUtils", "isLegacy:" + isLegacy);
    errorMsg.append(" path:").append(path).append(" isLegacy:").append(isLegacy);
    ParcelFileDescriptor fd = null;
    try {
      retriever = new MediaMetadataRetriever();
      if (path != null && isLegacy) {
        File file = new File(path);
        errorMsg.append(" canRead:").append(file.canRead()).append(" exists:").append(file.exists());
        if (file.exists()) {
          videoModel.uri = (uri);
          retriever.setDataSource(path);
          readMetadata(retriever, videoModel);
        }
      } else if (uri != null) {
        fd = context.getContentResolver()
            .openFileDescriptor(uri, "r");
        videoModel.uri = (uri);
        Logger.log("VideoUtils", "setDataSource()");
        retriever.setDataSource(fd.getFileDescriptor());
        Logger.log("VideoUtils", "setDataSource() done");
        readMetadata(retriever, videoModel);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      errorMsg.append(" parseVideo:").append(ex.getMessage());
    } finally {
      try {
        if (retriever != null) {
          retriever.release();
        }
        if (fd != null) {
          fd.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      errorMsg.append(videoModel.toString());
      Logger.log("VideoUtils", videoModel.toString());
    }
    // Swaps width and height for 90 or 270 degree rotations, while originalWidth and
    // originalHeight keep the stored size. A 1920x1080 clip at 90 becomes 1080x1920.
    if (videoModel.rotation % 180 != 0) {
      float t = videoModel.width;
      videoModel.width = videoModel.height;
      videoModel.height = t;
    }
    return videoModel;
  }


  /**
   * A missing key leaves the model's value unchanged. endMs starts at the full duration, and the
   * has-flags are true only for "yes".
   */
  private static void readMetadata(MediaMetadataRetriever retriever, VideoModel videoModel) {
    String sWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    if (sWidth != null) {
      videoModel.width = (videoModel.originalWidth = (Float.parseFloat(sWidth)));
    }
    String sHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    if (sHeight != null) {
      videoModel.height = (videoModel.originalHeight = (Float.parseFloat(sHeight)));
    }
    String sDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    if (sDuration != null) {
      videoModel.durationMs = (Integer.parseInt(sDuration));
      videoModel.endMs = videoModel.durationMs;
    }
    String sRotation = retriever
        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    if (sRotation != null) {
      videoModel.rotation = (Float.parseFloat(sRotation));
    }
    String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
    videoModel.hasAudio = (hasAudio != null && hasAudio.equals("yes"));
    String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
    videoModel.hasVideo = (hasVideo != null && hasVideo.equals("yes"));
  }

}
