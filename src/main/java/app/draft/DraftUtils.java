package app.draft;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import app.draftlist.DraftList;
import data.ListFactory;
import app.gif.GifOverlay;
import logging.Logger;
import app.overlay.OverlayItem;
import app.preview.FrameRenderer;
import app.project.DraftData;
import app.render.gl.GLOverlayRenderer;
import app.storage.DraftStorage;
import model.Thumbnail;
import app.ui.gl.ImageTransform;
import app.util2.FileUtils;
import app.util2.FormatUtils;
import app.video.VideoModel;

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

    public static Pair<DraftData, File> duplicateDraft(File file) {
        DraftData draftData = readDraft(file);
        if (draftData == null) {
            return null;
        }
        Logger.log(TAG, "duplicate() draftName:" + draftData.draftName + " draftId:" + draftData.draftId);
        File copyFile = (File) DraftStorage.duplicate2("video-editor-", file, draftData).first;
        saveDraft2(draftData, copyFile);
        if (copyFile.exists()) {
            return new Pair<>(draftData, copyFile);
        }
        return null;
    }

    public static List<DraftList.DraftItem> toDraftItems(List<Pair<DraftData, File>> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DraftList.DraftItem draftItem = new DraftList.DraftItem();
                draftItem.index = i;
                DraftData draftData = (DraftData) list.get(i).first;
                draftItem.name = draftData.draftName;
                draftItem.title = draftData.title;
                draftItem.duration = FormatUtils.formatDuration(draftData.index);
                draftItem.draftPair = list.get(i);
                arrayList.add(draftItem);
            }
        }
        return arrayList;
    }

    private static int compareByModifiedTime(Pair pair, Pair other) {
        long diff = ((File) other.second).lastModified() - ((File) pair.second).lastModified();
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }

    private static DraftData readDraft(File file) {
        JSONArray jSONArray;
        String text = FileUtils.readFileText(file);
        if (text == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(text);
            DraftData draftData = new DraftData();
            draftData.pBgType = jSONObject.getInt("pBgType");
            draftData.pBgValue = jSONObject.getInt("pBgValue");
            if (jSONObject.has("bgBlurBgPath")) {
                draftData.bgBlurBgPath = jSONObject.getString("bgBlurBgPath");
            }
            draftData.layoutIndex = jSONObject.getInt("layoutIndex");
            draftData.resoIndex = jSONObject.getInt("resoIndex");
            if (jSONObject.has("videoModels") && (jSONArray = jSONObject.getJSONArray("videoModels")) != null && jSONArray.length() > 0) {
                draftData.videoModels = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (jSONArray.getJSONObject(i) != null) {
                        try {
                            VideoModel videoModel = parseVideoModel(jSONArray.getJSONObject(i));
                            if (videoModel != null) {
                                draftData.videoModels.add(videoModel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            draftData.overlayItems = DraftStorage.parseItems(jSONObject, "overlayItems", true);
            DraftStorage.parseDraft(draftData, jSONObject);
            return draftData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Pair<DraftData, File>> listDrafts(Context context) {
        List<File> draftFiles = DraftStorage.listDraftFiles(context, "video-editor-");
        ArrayList arrayList = new ArrayList();
        for (File file : draftFiles) {
            DraftData draftData = readDraft(file);
            if (draftData != null && file != null) {
                arrayList.add(new Pair(draftData, file));
            }
        }
        try {
            Collections.sort(arrayList, (pair, other) -> DraftUtils.compareByModifiedTime((Pair) pair, (Pair) other));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    private static VideoModel parseVideoModel(JSONObject jSONObject) throws JSONException {
        VideoModel videoModel = null;
        if (jSONObject != null) {
            videoModel = new VideoModel();
            if (jSONObject.has("videoUri")) {
                videoModel.videoUri = Uri.parse(jSONObject.getString("videoUri"));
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

    public static void applyDraftToRenderer(GLOverlayRenderer renderer, List<Thumbnail> list, List<ImageTransform> transforms, DraftData draftData, float width, float height) {
        List<ImageTransform> videoOverlays = renderer.getVideoOverlays();
        List<OverlayItem> overlayItems = draftData.overlayItems;
        if (overlayItems != null && overlayItems.size() > 0) {
            for (int i = 0; i < draftData.overlayItems.size(); i++) {
                FrameRenderer frameRenderer = (FrameRenderer) videoOverlays.get(i);
                OverlayItem overlayItem = draftData.overlayItems.get(i);
                frameRenderer.setContentWidth(overlayItem.getContentWidth());
                frameRenderer.setContentHeight(overlayItem.getContentHeight());
                frameRenderer.setScaleMode(overlayItem.getScaleMode());
                frameRenderer.setViewWidth(overlayItem.getViewWidth());
                frameRenderer.setViewHeight(overlayItem.getViewHeight());
                frameRenderer.setUri(overlayItem.getUri());
                frameRenderer.setOffsetX(overlayItem.getOffsetX());
                frameRenderer.setOffsetY(overlayItem.getOffsetY());
                frameRenderer.setZoom(overlayItem.getZoom());
                frameRenderer.setRotation(overlayItem.getRotation());
                frameRenderer.setScaleX(overlayItem.getScaleX());
                frameRenderer.setScaleY(overlayItem.getScaleY());
                frameRenderer.setWidth(overlayItem.getWidth());
                frameRenderer.setMirrorY(overlayItem.getMirrorY());
                frameRenderer.setOrientation(overlayItem.getOrientation());
                frameRenderer.setFrameIndex(overlayItem.getFrameIndex());
                frameRenderer.setOverlays(list.get(overlayItem.getFrameIndex()));
            }
        }
        addOverlayStickers(transforms, draftData, width, height);
        DraftStorage.collectRenderItems(renderer, transforms, draftData, width, height);
        renderer.setLayout((Thumbnail) ListFactory.createThumbnails(5).get(draftData.layoutIndex));
    }

    private static void addOverlayStickers(List<ImageTransform> list, DraftData draftData, float width, float height) {
        List<OverlayItem> stickerItems = draftData.stickerItems;
        if (stickerItems != null) {
            Iterator<OverlayItem> it = stickerItems.iterator();
            while (it.hasNext()) {
                OverlayItem next = it.next();
                Uri uri = next.getUri();
                if (uri != null && uri.getPath() != null) {
                    GifOverlay gifOverlay = new GifOverlay(uri);
                    DraftStorage.applyModelToView(gifOverlay, next, width, height);
                    list.add(gifOverlay);
                }
            }
        }
    }

    public static void saveDraft2(DraftData draftData, File file) {
        Logger.log(TAG, "saveDraft()");
        JSONObject jSONObject = new JSONObject();
        try {
            File parentFile = file.getParentFile();
            jSONObject.put("version", 1);
            jSONObject.put("pBgType", draftData.pBgType);
            jSONObject.put("pBgValue", draftData.pBgValue);
            jSONObject.put("bgBlurBgPath", draftData.bgBlurBgPath);
            jSONObject.put("layoutIndex", draftData.layoutIndex);
            jSONObject.put("resoIndex", draftData.resoIndex);
            List<VideoModel> list = draftData.videoModels;
            if (list != null && list.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                jSONObject.put("videoModels", jSONArray);
                Iterator<VideoModel> it = draftData.videoModels.iterator();
                while (it.hasNext()) {
                    writeVideoModel(parentFile, it.next(), jSONArray);
                }
            }
            List<OverlayItem> overlayItems = draftData.overlayItems;
            if (overlayItems != null && overlayItems.size() > 0) {
                DraftStorage.writeItems(parentFile, draftData.overlayItems, "overlayItems", jSONObject, true);
            }
            DraftStorage.writeDraft(parentFile, draftData, jSONObject);
            Logger.log(TAG, "writeData()");
            FileUtils.writeFileText(file, jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeVideoModel(File file, VideoModel videoModel, JSONArray jSONArray) throws JSONException {
        Logger.log(TAG, "saveVideoModel()");
        if (videoModel != null && jSONArray != null) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("version", 1);
            if (videoModel.videoUri != null) {
                jSONObject.put("videoUri", videoModel.videoUri.toString());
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
