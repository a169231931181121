/*
 * Saves slideshow drafts as JSON and reads them back. writeDraft and writeItems turn a
 * SlideshowConfig into a JSONObject, and parseDraft and parseItems read the same keys back, so
 * both sides must change together. Each draft gets its own numbered folder from newDraftFile.
 * copyToCacheIfNeeded moves media out of cache locations into that folder so stored URIs keep
 * pointing at files. collectRenderItems turns stored items into GL overlays, and applyModelToView
 * copies each item's geometry and time range onto its overlay.
 */
package app.media2;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import app.slideshow.SlideshowConfig;
import app.ui.gl.GlOverlay;
import app.ui.gl.ImageTransform;
import app.util2.FileUtils;
import collage.render.EditorGlView;
import model.AudioModel;
import photo.edit.OverlayItem;
import photo.edit.OverlayItemView;
import logging.Logger;
import overlays.ScalableOverlay;
import overlays.StaticOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftUtils {

  /**
   * Copies the file behind uri into draftFolder when it lies under cachePrefix or inside a cache
   * directory, then returns the copy's file URI. In every other case the original uri comes back
   * unchanged, including when the copy leaves no file behind. Only a path naming an existing file
   * can qualify, because both checks require exists().
   */
  public static Uri copyToCacheIfNeeded(File draftFolder, Uri uri, String cachePrefix) {
    if (uri != null && uri.getPath() != null) {
      File src = new File(uri.getPath());
      boolean isUnderCache = isUnderPrefix(cachePrefix, src);
      boolean isCacheFile = isCacheFile(src);
      if (isUnderCache || isCacheFile) {
        // Cache files get the current time in milliseconds prepended, so two cached files with the
        // same name don't overwrite each other. Files matched only by prefix keep their name.
        File dst = new File(draftFolder, (isCacheFile ? System.currentTimeMillis() : "") + src.getName());
        Logger.log("DraftUtils", "copyFile()");
        FileUtils.copyUriToUri(uri, Uri.fromFile(dst));
        if (dst.exists()) {
          uri = Uri.fromFile(dst);
        }
      }
    }
    return uri;
  }

  /**
   * String form of copyToCacheIfNeeded. The path is parsed as a Uri and the result's toString() is
   * returned; null stays null.
   */
  public static String resolveCachedPath(File draftFolder, String path, String cachePrefix) {
    if (path != null) {
      Uri uri = Uri.parse(path);
      Uri newUri = copyToCacheIfNeeded(draftFolder, uri, cachePrefix);
      return newUri.toString();
    }
    return path;
  }

  /**
   * Probes name1, name2, … under Drafts/ and returns the first draft.json that doesn't exist,
   * together with its number. With Draft1 and Draft2 present, "Draft" yields
   * Drafts/Draft3/draft.json and 3. A folder that lacks a draft.json is reused.
   */
  public static Pair<File, Integer> newDraftFile(String name) {
    int i = 1;
    while (true) {
      String draftName = name + i;
      File newDraftFile = FileUtils.getExternalFile("Drafts/" + draftName + "/", "draft.json", false);
      if (!newDraftFile.exists()) {
        return new Pair<>(newDraftFile, i);
      }
      i++;
    }
  }

  /**
   * Reserves a new draft file and rewrites data in place, so its title and item image URIs point
   * at copies in the new folder. The caller must still write data to the returned file.
   */
  public static Pair<File, String> duplicate(String name, File sourceDraftFile, SlideshowConfig data) {
    Logger.log("DraftUtils", "duplicate() draftName:" + data.sourceName + " draftId:" + data.sourceId);
    File newDraftFile = newDraftFile(name).first;
    File draftFolder = newDraftFile.getParentFile();
    File sourceParent = sourceDraftFile.getParentFile();
    String cachePrefix = (sourceParent != null) ? sourceParent.getAbsolutePath() : "";
    data.title = (resolveCachedPath(draftFolder, data.title, cachePrefix));

    // copy every item's file into the new draft folder
    List<OverlayItem> overlayItemList = new ArrayList<>();
    if (data.textItems != null) {
      overlayItemList.addAll(data.textItems);
    }
    if (data.photoItems != null) {
      overlayItemList.addAll(data.photoItems);
    }
    if (data.stickerItems != null) {
      overlayItemList.addAll(data.stickerItems);
    }

    // overlayItemList holds the same item objects as data's lists, so setImageUri here updates the
    // items inside data.
    for (OverlayItem overlayItem : overlayItemList) {
      overlayItem.setImageUri(copyToCacheIfNeeded(draftFolder, overlayItem.getImageUri(), cachePrefix));
    }
    return Pair.create(newDraftFile, cachePrefix);
  }

  /**
   * Returns draft.json files from Drafts subfolders whose names start with prefix. The list is
   * empty when external storage is unavailable, and its order follows File.listFiles, which
   * guarantees none.
   */
  public static List<File> listDraftFiles(Context mContext, String prefix) {
    List<File> draftFiles = new ArrayList<>();
    File draftsDir = mContext.getExternalFilesDir("Drafts");
    if (draftsDir != null) {
      File[] subDirs = draftsDir.listFiles();
      if (subDirs != null) {
        for (File subDir : subDirs) {
          if (subDir.isDirectory() && subDir.getName().startsWith(prefix)) {
            File jsonFile = new File(subDir, "draft.json");
            if (jsonFile.exists()) {
              draftFiles.add(jsonFile);
            }
          }
        }
      }
    }
    return draftFiles;
  }


  /**
   * Maps one item onto an overlay: center becomes offset, baseScale becomes zoom, angle becomes
   * rotation, widthRatio and heightRatio become scale, and image size becomes content size. The
   * view must also implement OverlayItemView, or the cast below throws ClassCastException.
   */
  public static void applyModelToView(GlOverlay view, OverlayItem item, float viewWidth, float viewHeight) {
    view.reapplyOverlays();
    view.onViewSizeChanged((int) viewWidth, (int) viewHeight);

    view.setViewWidth(viewWidth);
    view.setViewHeight(viewHeight);

    view.setOffsetX(item.getCenterX());
    view.setOffsetY(item.getCenterY());

    view.setZoom(item.getBaseScale());

    view.setResetPending(false);

    view.setContentWidth(item.getImageWidth());
    view.setContentHeight(item.getImageHeight());

    view.setRotation(item.getAngle());


    view.setScaleX(item.getWidthRatio());
    view.setScaleY(item.getHeightRatio());

    // the time range is set through the item view interface of the same object
    OverlayItemView itemView = (OverlayItemView) view;
    itemView.setStartFraction(item.getStartFraction());
    itemView.setEndFraction(item.getEndFraction());

    view.setResetPending(false);
    view.setViewSize(viewWidth, viewHeight);
  }


  /**
   * True when the existing file's parent or grandparent path ends with "cache", so /x/cache/a.png
   * and /x/cache/sub/a.png both count.
   */
  private static boolean isCacheFile(File file) {
    if (file != null && file.exists()) {
      String parentPath = file.getParent();
      if (parentPath != null && parentPath.endsWith("cache")) {
        return true;
      }
      File parentFile = file.getParentFile();
      if (parentFile != null) {
        parentPath = parentFile.getParent();
        if (parentPath != null && parentPath.endsWith("cache")) {
          return true;
        }
      }
    }
    return false;
  }

  private static boolean isUnderPrefix(String cachePrefix, File file) {
    if (cachePrefix != null && file != null && file.exists()) {
      String absolutePath = file.getAbsolutePath();
      return absolutePath.startsWith(cachePrefix);
    }
    return false;
  }


  /**
   * Checks the URI's path as a local file only, so a content URI whose path isn't a real file path
   * gives false.
   */
  public static boolean uriExists(Uri uri) {
    return uri != null && uri.getPath() != null && new File(uri.getPath()).exists();
  }


  /**
   * Returns null when root has no "audioModel". name, path, audioUri and mime are optional because
   * the writer omits them when null. Each numeric or boolean field is required, and a missing one
   * throws JSONException.
   */
  private static AudioModel parseAudioModel(JSONObject jsonObject) throws JSONException {
    AudioModel audioModel = null;
    if (jsonObject.has("audioModel")) {
      audioModel = new AudioModel();
      JSONObject draftAudioModel = jsonObject.getJSONObject("audioModel");
      if (draftAudioModel.has("name")) {
        audioModel.name = (draftAudioModel.getString("name"));
      }
      if (draftAudioModel.has("path")) {
        audioModel.path = (draftAudioModel.getString("path"));
      }
      if (draftAudioModel.has("audioUri")) {
        audioModel.audioUri = Uri.parse(draftAudioModel.getString("audioUri"));
      }
      audioModel.durationUs = draftAudioModel.getLong("durationUs");
      audioModel.startTimeUs = (draftAudioModel.getLong("startTimeUs"));
      audioModel.endTimeUs = (draftAudioModel.getLong("endTimeUs"));
      audioModel.isRepeat = (draftAudioModel.getBoolean("isRepeat"));
      audioModel.channel = (draftAudioModel.getInt("channel"));
      audioModel.sampleRate = (draftAudioModel.getInt("sampleRate"));
      audioModel.bitrate = (draftAudioModel.getInt("bitrate"));
      audioModel.encoding = (draftAudioModel.getInt("encoding"));
      if (draftAudioModel.has("mime")) {
        audioModel.mime = (draftAudioModel.getString("mime"));
      }
      audioModel.maxBufferSize = (draftAudioModel.getInt("maxBufferSize"));
      audioModel.volume = ((float) draftAudioModel.getDouble("volume"));
      audioModel.hasAudio = (draftAudioModel.getBoolean("hasAudio"));
    }
    return audioModel;
  }

  /**
   * Reads the keys writeDraft produces; draftId, durationMs and videoVolume must be present. An
   * absent draftName or thumbPath leaves the old value in config.
   */
  public static void parseDraft(SlideshowConfig config, JSONObject root) throws JSONException {
    if (config != null && root != null) {
      config.sourceId = (root.getInt("draftId"));
      if (root.has("draftName")) {
        config.sourceName = (root.getString("draftName"));
      }
      if (root.has("thumbPath")) {
        config.title = (root.getString("thumbPath"));
      }

      config.index = (root.getInt("durationMs"));
      config.filter = parseAudioModel(root);
      config.scale = (float) root.getDouble("videoVolume");

      config.textItems = parseItems(root, "texts", false);
      config.photoItems = parseItems(root, "stickers", false);
      config.stickerItems = parseItems(root, "gifs", false);
    }
  }

  /**
   * Skips entries without imageUri unless overrideAll is set. Returns null for a missing key or an
   * empty array, but an empty list when every entry was skipped.
   */
  public static List<OverlayItem> parseItems(JSONObject root, String key, boolean overrideAll) throws JSONException {
    List<OverlayItem> itemList = null;
    if (root.has(key)) {
      JSONArray jsonArray = root.getJSONArray(key);
      if (jsonArray.length() > 0) {
        itemList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject jItem = jsonArray.getJSONObject(i);
          if (jItem.has("imageUri") || overrideAll) {
            itemList.add(new OverlayItem(jItem));
          }
        }
      }
    }
    return itemList;
  }

  /**
   * Takes the draft.json file and deletes each entry of its folder, then the folder itself;
   * results are only logged. File.delete doesn't recurse, so a non-empty subfolder survives and
   * the folder delete then returns false.
   */
  public static void deleteDraftFolder(File file) {
    if (file != null && file.exists()) {
      File folder = file.getParentFile();
      if (folder != null && folder.listFiles() != null) {
        File[] allFiles = folder.listFiles();
        for (File childFile : allFiles) {
          boolean deleteFile = childFile.delete();
          Logger.log("DraftUtils", "remove file:" + deleteFile);
        }
      }
      boolean deleteFolder = folder.delete();
      Logger.log("DraftUtils", "remove draftFolder:" + deleteFolder);
    }
  }

  /**
   * Appends to renderItems without clearing it: text items first as StaticOverlays, then photo and
   * sticker items as ScalableOverlays. Items whose files can't be found are logged and left out.
   */
  public static void collectRenderItems(EditorGlView editorGlView, List<ImageTransform> renderItems, SlideshowConfig config, float viewWidth, float viewHeight) {
    if (editorGlView == null || config == null) {
      return;
    }

    if (config.textItems != null) {
      for (OverlayItem overlayItem : config.textItems) {
        Uri uri = overlayItem.getImageUri();
        if (DraftUtils.uriExists(uri)) {
          StaticOverlay staticOverlay = new StaticOverlay(uri, "");
          applyModelToView(staticOverlay, overlayItem, viewWidth, viewHeight);
          renderItems.add(staticOverlay);
        } else {
          Logger.warn("DraftUtils", "uri not exits:" + (uri != null ? uri : ""));
        }
      }
    }

    List<OverlayItem> stickerList = new ArrayList<>();
    if (config.photoItems != null) {
      stickerList.addAll(config.photoItems);
    }
    if (config.stickerItems != null) {
      stickerList.addAll(config.stickerItems);
    }
    for (OverlayItem overlayItem : stickerList) {
      Uri uri = overlayItem.getImageUri();
      // Items without a path are skipped silently, while an imageSource other than 0 or 1 falls
      // into the warning branch below.
      if (uri == null || uri.getPath() == null) {
        continue;
      }

      File file = new File(uri.getPath());
      int imageSource = overlayItem.getImageSource();
      // source 0 needs the file on disk, source 1 is used without that check
      if ((imageSource == 0 && file.exists())
              || imageSource == 1) {
        ScalableOverlay scalableOverlay = new ScalableOverlay(uri, imageSource);
        applyModelToView(scalableOverlay, overlayItem, viewWidth, viewHeight);
        renderItems.add(scalableOverlay);
      } else {
        Logger.warn("DraftUtils", "resource not found:" + imageSource + " " + file.getAbsolutePath());
      }
    }
  }

  /**
   * Android's JSONObject.put removes the key when the value is null, so a null name, path or mime
   * is simply absent from the output. That is why the reader checks those fields with has().
   */
  private static void writeAudioModel(AudioModel filterModel, JSONObject root) throws JSONException {
    if (filterModel != null) {
      final JSONObject draftAudioModel = new JSONObject();
      draftAudioModel.put("version", 1);
      draftAudioModel.put("name", filterModel.name);
      draftAudioModel.put("path", filterModel.path);
      if (filterModel.audioUri != null) {
        draftAudioModel.put("audioUri", filterModel.audioUri.toString());
      }
      draftAudioModel.put("durationUs", filterModel.durationUs);
      draftAudioModel.put("startTimeUs", filterModel.startTimeUs);
      draftAudioModel.put("endTimeUs", filterModel.endTimeUs);
      draftAudioModel.put("isRepeat", filterModel.isRepeat);
      draftAudioModel.put("channel", filterModel.channel);
      draftAudioModel.put("sampleRate", filterModel.sampleRate);
      draftAudioModel.put("bitrate", filterModel.bitrate);
      draftAudioModel.put("encoding", filterModel.encoding);
      draftAudioModel.put("mime", filterModel.mime);
      draftAudioModel.put("maxBufferSize", filterModel.maxBufferSize);
      draftAudioModel.put("volume", filterModel.volume);
      draftAudioModel.put("hasAudio", filterModel.hasAudio);
      root.put("audioModel", draftAudioModel);
    }
  }

  public static void writeDraft(File draftFile, SlideshowConfig config, JSONObject root) throws JSONException {
    if (config != null && root != null) {
      root.put("draftId", config.sourceId);
      // Falls back to draftFile's own name when the config has none.
      root.put("draftName", config.sourceName == null ? draftFile.getName() : config.sourceName);
      root.put("thumbPath", config.title);
      root.put("durationMs", config.index);
      writeAudioModel(config.filter, root);
      root.put("videoVolume", config.scale);

      // overlays
      writeItems(draftFile, config.textItems, "texts", root, false);
      writeItems(draftFile, config.photoItems, "stickers", root, false);
      writeItems(draftFile, config.stickerItems, "gifs", root, false);
    }
  }

  /**
   * A null list writes no key at all. An empty list writes an empty array, which parseItems also
   * reads back as null. With a null prefix, copyToCacheIfNeeded only copies files sitting in a
   * cache directory.
   */
  public static void writeItems(File draftFile, List<OverlayItem> itemList, String key, JSONObject root, boolean overrideAll) throws JSONException {
    if (itemList != null) {
      JSONArray jsonArray = new JSONArray();
      for (OverlayItem item : itemList) {
        if (item.getImageUri() == null && !overrideAll) {
          continue;
        }
        final JSONObject controlItem = new JSONObject();
        controlItem.put("version", 1);
        if (item.getImageUri() != null) {
          controlItem.put("imageUri", copyToCacheIfNeeded(draftFile, item.getImageUri(), null).toString());
        }
        controlItem.put("drawMode", item.getDrawMode());
        controlItem.put("imageSource", item.getImageSource());

        controlItem.put("displayWidth", item.getDisplayWidth());
        controlItem.put("displayHeight", item.getDisplayHeight());

        controlItem.put("imageWidth", item.getImageWidth());
        controlItem.put("imageHeight", item.getImageHeight());
        controlItem.put("centerX", item.getCenterX());
        controlItem.put("centerY", item.getCenterY());
        controlItem.put("baseScale", item.getBaseScale());

        controlItem.put("angle", item.getAngle());
        controlItem.put("widthRatio", item.getWidthRatio());
        controlItem.put("heightRatio", item.getHeightRatio());

        controlItem.put("flipH", item.getFlipH());
        controlItem.put("flipV", item.getFlipV());
        controlItem.put("fragAngle", item.getFragAngle());
        controlItem.put("startF", item.getStartFraction());
        controlItem.put("endF", item.getEndFraction());

        controlItem.put("effectIndex", item.getEffectIndex());
        jsonArray.put(controlItem);
      }
      root.put(key, jsonArray);
    }
  }

}
