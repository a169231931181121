/*
 * Saves video-editor projects as JSON files and restores them. saveDraft serializes a
 * VideoConfig's background, layout, video models and overlays and hands the rest to the media2
 * writeDraft; readDraft parses the same keys back, and parseDraft restores the rest. listDrafts
 * reads every draft file with the video-editor- prefix, newest first, and toDraftItems turns the
 * pairs into picker rows; duplicateDraft writes a parsed draft into a copied file.
 * applyDraftToRenderer pushes a loaded config into a GLOverlayRenderer: frame overlays first, then
 * stickers and other items, then the layout.
 */
package app.draft;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import app.picker2.ListDialogFragment;
import data.ListFactory;
import overlays.GifOverlay;
import logging.Logger;
import photo.edit.OverlayItem;
import app.preview.FrameRenderer;
import project.VideoConfig;
import app.render.gl.GLOverlayRenderer;
import model.Thumbnail;
import app.ui.gl.ImageTransform;
import app.util2.FileUtils;
import app.util2.FormatUtils;
import model.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftUtils {
    private static final String TAG = "DraftUtils";

    /**
     * Returns null when the source cannot be parsed or the copy file does not exist after saving;
     * the copy receives the config parsed from the source.
     */
    public static Pair<VideoConfig, File> duplicateDraft(File file) {
        VideoConfig draftData = readDraft(file);
        if (draftData == null) {
            return null;
        }
        Logger.log(TAG, "duplicate() draftName:" + draftData.sourceName + " draftId:" + draftData.sourceId);
        File copyFile = (File) app.media2.DraftUtils.duplicate("video-editor-", file, draftData).first;
        saveDraft(draftData, copyFile);
        if (copyFile.exists()) {
            return new Pair<>(draftData, copyFile);
        }
        return null;
    }

    /**
     * A null list gives an empty list. Each row's kind is its position, so row 2 maps back to
     * list.get(2), and the whole config/file pair is kept in file.
     */
    public static List<ListDialogFragment.ListItem> toDraftItems(List<Pair<VideoConfig, File>> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ListDialogFragment.ListItem draftItem = new ListDialogFragment.ListItem();
                draftItem.kind = i;
                VideoConfig draftData = (VideoConfig) list.get(i).first;
                draftItem.title = draftData.sourceName;
                draftItem.uri = draftData.title;
                // The subtitle is the config's index field, formatted as a duration.
                draftItem.subtitle = FormatUtils.formatDuration(draftData.index);
                draftItem.file = list.get(i);
                arrayList.add(draftItem);
            }
        }
        return arrayList;
    }

    /**
     * Sorts newest first. With pair modified at 2000 and other at 1000, diff is -1000 and the
     * result -1, so pair comes first. Only the sign of the long difference is used, so no cast to
     * int can overflow.
     */
    private static int compareByModifiedTime(Pair pair, Pair other) {
        long diff = ((File) other.second).lastModified() - ((File) pair.second).lastModified();
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }

    private static VideoConfig readDraft(File file) {
        JSONArray jSONArray;
        // An unreadable file gives null, and any JSON or type error below is caught and also gives
        // null.
        String text = FileUtils.readFileText(file);
        if (text == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(text);
            VideoConfig draftData = new VideoConfig();
            // pBgType, pBgValue, layoutIndex and resoIndex are required, since getInt throws when
            // one is missing. The key-to-field pairs match saveDraft: layoutIndex fills
            // effectIndex and resoIndex fills rotation.
            draftData.backgroundMode = jSONObject.getInt("pBgType");
            draftData.backgroundValue = jSONObject.getInt("pBgValue");
            if (jSONObject.has("bgBlurBgPath")) {
                draftData.backgroundImage = jSONObject.getString("bgBlurBgPath");
            }
            draftData.effectIndex = jSONObject.getInt("layoutIndex");
            draftData.rotation = jSONObject.getInt("resoIndex");
            // videos is set only when a non-empty array is present, otherwise it keeps its
            // VideoConfig default; a JSONException inside one model drops only that model.
            if (jSONObject.has("videoModels") && (jSONArray = jSONObject.getJSONArray("videoModels")) != null && jSONArray.length() > 0) {
                draftData.videos = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (jSONArray.getJSONObject(i) != null) {
                        try {
                            VideoModel videoModel = parseVideoModel(jSONArray.getJSONObject(i));
                            if (videoModel != null) {
                                draftData.videos.add(videoModel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Overlay items, then the remaining fields, are restored by the media2 helper from the
            // same object.
            draftData.overlays = app.media2.DraftUtils.parseItems(jSONObject, "overlayItems", true);
            app.media2.DraftUtils.parseDraft(draftData, jSONObject);
            return draftData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Pair<VideoConfig, File>> listDrafts(Context context) {
        // Files that fail to parse are skipped, so the result can be shorter than the file list.
        List<File> draftFiles = app.media2.DraftUtils.listDraftFiles(context, "video-editor-");
        ArrayList arrayList = new ArrayList();
        for (File file : draftFiles) {
            VideoConfig draftData = readDraft(file);
            if (draftData != null && file != null) {
                arrayList.add(new Pair(draftData, file));
            }
        }
        // If sorting throws, the unsorted list is still returned.
        try {
            Collections.sort(arrayList, (pair, other) -> DraftUtils.compareByModifiedTime((Pair) pair, (Pair) other));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Null input gives null. videoUri is optional, but every other key is required, and a missing
     * one throws JSONException. The version key that writeVideoModel writes is not read.
     */
    private static VideoModel parseVideoModel(JSONObject jSONObject) throws JSONException {
        VideoModel videoModel = null;
        if (jSONObject != null) {
            videoModel = new VideoModel();
            if (jSONObject.has("videoUri")) {
                videoModel.uri = Uri.parse(jSONObject.getString("videoUri"));
            }
            videoModel.rotation = (float) jSONObject.getDouble("rotation");
            videoModel.originalWidth = (float) jSONObject.getDouble("orgWidth");
            videoModel.originalHeight = (float) jSONObject.getDouble("orgHeight");
            videoModel.startMs = jSONObject.getInt("startMs");
            videoModel.endMs = jSONObject.getInt("endMs");
            videoModel.durationMs = jSONObject.getInt("durationMs");
            videoModel.height = (float) jSONObject.getDouble("height");
            videoModel.width = (float) jSONObject.getDouble("width");
            videoModel.frameRate = jSONObject.getDouble("frameRate");
            videoModel.hasAudio = jSONObject.getBoolean("hasAudio");
            videoModel.hasVideo = jSONObject.getBoolean("hasVideo");
            videoModel.isImage = jSONObject.getBoolean("isImage");
        }
        return videoModel;
    }

    public static void applyDraftToRenderer(GLOverlayRenderer renderer, List<Thumbnail> list, List<ImageTransform> transforms, VideoConfig draftData, float width, float height) {
        List<ImageTransform> videoOverlays = renderer.getVideoOverlays();
        List<OverlayItem> overlayItems = draftData.overlays;
        // Overlay i configures the renderer's i-th video overlay, which must exist and be a
        // FrameRenderer; the overlay's effect index also picks an entry of list, so it must be a
        // valid position there.
        if (overlayItems != null && overlayItems.size() > 0) {
            for (int i = 0; i < draftData.overlays.size(); i++) {
                FrameRenderer frameRenderer = (FrameRenderer) videoOverlays.get(i);
                OverlayItem overlayItem = draftData.overlays.get(i);
                frameRenderer.setContentWidth(overlayItem.getImageWidth());
                frameRenderer.setContentHeight(overlayItem.getImageHeight());
                frameRenderer.setScaleMode(overlayItem.getDrawMode());
                frameRenderer.setViewWidth(overlayItem.getDisplayWidth());
                frameRenderer.setViewHeight(overlayItem.getDisplayHeight());
                frameRenderer.setUri(overlayItem.getImageUri());
                frameRenderer.setOffsetX(overlayItem.getCenterX());
                frameRenderer.setOffsetY(overlayItem.getCenterY());
                frameRenderer.setZoom(overlayItem.getBaseScale());
                frameRenderer.setRotation(overlayItem.getAngle());
                frameRenderer.setScaleX(overlayItem.getWidthRatio());
                frameRenderer.setScaleY(overlayItem.getHeightRatio());
                frameRenderer.setWidth(overlayItem.getImageWidth());
                frameRenderer.setMirrorY(overlayItem.getFlipV());
                frameRenderer.setOrientation(overlayItem.getFragAngle());
                frameRenderer.setFrameIndex(overlayItem.getEffectIndex());
                frameRenderer.setOverlays(list.get(overlayItem.getEffectIndex()));
            }
        }
        // Stickers are appended to transforms before that list goes to collectRenderItems.
        addOverlayStickers(transforms, draftData, width, height);
        app.media2.DraftUtils.collectRenderItems(renderer, transforms, draftData, width, height);
        // The layout is picked from freshly created thumbnails by effectIndex, which must be a
        // valid position in that list.
        renderer.setLayout((Thumbnail) ListFactory.createThumbnails(5).get(draftData.effectIndex));
    }

    private static void addOverlayStickers(List<ImageTransform> list, VideoConfig draftData, float width, float height) {
        List<OverlayItem> stickerItems = draftData.stickerItems;
        if (stickerItems != null) {
            Iterator<OverlayItem> it = stickerItems.iterator();
            while (it.hasNext()) {
                OverlayItem next = it.next();
                Uri uri = next.getImageUri();
                // Stickers without a URI or URI path are skipped; each kept one becomes a
                // GifOverlay placed from its model against the given width and height.
                if (uri != null && uri.getPath() != null) {
                    GifOverlay gifOverlay = new GifOverlay(uri);
                    app.media2.DraftUtils.applyModelToView(gifOverlay, next, width, height);
                    list.add(gifOverlay);
                }
            }
        }
    }

    public static void saveDraft(VideoConfig draftData, File file) {
        Logger.log(TAG, "saveDraft()");
        JSONObject jSONObject = new JSONObject();
        try {
            File parentFile = file.getParentFile();
            // Written as version 1; readDraft does not check it.
            jSONObject.put("version", 1);
            jSONObject.put("pBgType", draftData.backgroundMode);
            jSONObject.put("pBgValue", draftData.backgroundValue);
            // In org.json, put with a null value removes the key, so a null backgroundImage is
            // simply absent and readDraft's has check leaves the field alone.
            jSONObject.put("bgBlurBgPath", draftData.backgroundImage);
            jSONObject.put("layoutIndex", draftData.effectIndex);
            jSONObject.put("resoIndex", draftData.rotation);
            List<VideoModel> list = draftData.videos;
            // Null or empty lists are not written, so after reading, videos keeps its default.
            if (list != null && list.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                jSONObject.put("videoModels", jSONArray);
                Iterator<VideoModel> it = draftData.videos.iterator();
                while (it.hasNext()) {
                    // A NaN or infinite float or double makes JSONObject.put throw, which ends the
                    // save before anything is written.
                    writeVideoModel(parentFile, it.next(), jSONArray);
                }
            }
            List<OverlayItem> overlayItems = draftData.overlays;
            if (overlayItems != null && overlayItems.size() > 0) {
                app.media2.DraftUtils.writeItems(parentFile, draftData.overlays, "overlayItems", jSONObject, true);
            }
            app.media2.DraftUtils.writeDraft(parentFile, draftData, jSONObject);
            Logger.log(TAG, "writeData()");
            // The file is written last, so any exception above leaves the existing file as it was.
            FileUtils.writeFileText(file, jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeVideoModel(File file, VideoModel videoModel, JSONArray jSONArray) throws JSONException {
        Logger.log(TAG, "saveVideoModel()");
        // Nothing is added for a null model or array; the URI is left out when null, matching the
        // optional read in parseVideoModel.
        if (videoModel != null && jSONArray != null) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("version", 1);
            if (videoModel.uri != null) {
                jSONObject.put("videoUri", videoModel.uri.toString());
            }
            jSONObject.put("rotation", videoModel.rotation);
            jSONObject.put("orgWidth", videoModel.originalWidth);
            jSONObject.put("orgHeight", videoModel.originalHeight);
            jSONObject.put("startMs", videoModel.startMs);
            jSONObject.put("endMs", videoModel.endMs);
            jSONObject.put("durationMs", videoModel.durationMs);
            jSONObject.put("height", videoModel.height);
            jSONObject.put("width", videoModel.width);
            jSONObject.put("frameRate", videoModel.frameRate);
            jSONObject.put("hasAudio", videoModel.hasAudio);
            jSONObject.put("hasVideo", videoModel.hasVideo);
            jSONObject.put("isImage", videoModel.isImage);
            jSONArray.put(jSONObject);
        }
    }
}
