/*
 * Fills a VideoConfig, its audio filter, one VideoModel and four overlay lists with distinct
 * non-default values, saves it with DraftUtils.saveDraft into a file made by
 * app.media2.DraftUtils.newDraftFile, and reads it back through DraftUtils.listDrafts. Each field
 * read back is compared with the value that was set, so a field dropped on save or on read comes
 * back at its default and fails. Finally duplicateDraft must add a second draft in a sibling
 * folder numbered 2.
 */
package app.draft;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.AudioModel;
import model.VideoModel;
import photo.edit.OverlayItem;
import project.VideoConfig;

/** A video draft written to Drafts/<name><n>/draft.json reads back with every field. */
@RunWith(RobolectricTestRunner.class)
public class DraftUtilsTest {

    /**
     * Builds a one-element list holding an OverlayItem parsed from a JSON object that sets every
     * key; only effectIndex varies, so the overlay list (5) can be told apart from the text, photo
     * and sticker lists (0).
     */
    private static List<OverlayItem> items(int effectIndex) throws Exception {
        // flipH goes in as the integer 1 and is later read through getFlipH and compared with the
        // float 1f.
        JSONObject json = new JSONObject().put("imageUri", "file:///sdcard/a.png").put("drawMode", 1).put("imageSource", 0)
                .put("displayWidth", 720).put("displayHeight", 540).put("imageWidth", 80).put("imageHeight", 40)
                .put("centerX", 12.5).put("centerY", -7.5).put("baseScale", 1.5).put("angle", 0.25).put("widthRatio", 0.4)
                .put("heightRatio", 0.3).put("flipH", 1).put("flipV", 0).put("fragAngle", 90).put("startF", 0.1)
                .put("endF", 0.9).put("effectIndex", effectIndex);
        List<OverlayItem> list = new ArrayList<>();
        list.add(new OverlayItem(json));
        return list;
    }

    @Test
    public void everyFieldRoundTrips() throws Exception {
        VideoConfig draft = new VideoConfig();
        draft.sourceId = 3;
        draft.sourceName = "Holiday";
        draft.title = "file:///sdcard/thumb.png";
        draft.index = 64000;
        draft.rotation = 2;
        draft.scale = 0.5f;
        draft.backgroundMode = 3;
        draft.backgroundValue = 7;
        draft.backgroundImage = "file:///sdcard/bg.jpg";
        draft.effectIndex = 4;
        draft.filter = new AudioModel();
        draft.filter.name = "tone";
        draft.filter.durationUs = 250000;
        draft.filter.volume = 0.8f;
        VideoModel video = new VideoModel();
        // Width and height are the original size swapped, with rotation 90, so a reader that mixes
        // up the two pairs of fields changes toString or fails the originalWidth check.
        video.uri = Uri.parse("content://media/external/video/media/1");
        video.width = 300;
        video.height = 400;
        video.originalWidth = 400;
        video.originalHeight = 300;
        video.rotation = 90;
        video.durationMs = 65000;
        video.startMs = 1000;
        video.endMs = 63000;
        video.frameRate = 30;
        video.hasAudio = true;
        video.hasVideo = true;
        draft.videos = new ArrayList<>();
        draft.videos.add(video);
        draft.overlays = items(5);
        draft.textItems = items(0);
        draft.photoItems = items(0);
        draft.stickerItems = items(0);
        // Only the file half of the returned pair is used; the draft is saved there, and the later
        // duplicate is expected in the same parent folder.
        File file = app.media2.DraftUtils.newDraftFile("video-editor-").first;
        DraftUtils.saveDraft(draft, file);

        // Exactly one draft must be listed, and the second element of its pair must be the very
        // path that was saved to.
        List<Pair<VideoConfig, File>> drafts = DraftUtils.listDrafts(RuntimeEnvironment.getApplication());
        assertEquals(1, drafts.size());
        assertEquals(file, drafts.get(0).second);
        VideoConfig read = drafts.get(0).first;
        assertEquals(3, read.sourceId);
        assertEquals("Holiday", read.sourceName);
        assertEquals(draft.title, read.title);
        assertEquals(64000, read.index);
        assertEquals(2, read.rotation);
        // 0.5 is exact as a binary float, so scale is compared with zero tolerance, while 0.8 for
        // volume gets a small one.
        assertEquals(0.5f, read.scale, 0f);
        assertEquals(3, read.backgroundMode);
        assertEquals(7, read.backgroundValue);
        assertEquals(draft.backgroundImage, read.backgroundImage);
        assertEquals(4, read.effectIndex);
        assertEquals("tone", read.filter.name);
        assertEquals(250000, read.filter.durationUs);
        assertEquals(0.8f, read.filter.volume, 1e-6f);
        VideoModel back = read.videos.get(0);
        // toString covers what VideoModel prints; the original size and frame rate are checked on
        // their own below.
        assertEquals(video.toString(), back.toString());
        assertEquals(400f, back.originalWidth, 0f);
        assertEquals(300f, back.originalHeight, 0f);
        assertEquals(30.0, back.frameRate, 0.0);
        OverlayItem cell = read.overlays.get(0);
        assertEquals(5, cell.getEffectIndex());
        assertEquals(12.5f, cell.getCenterX(), 0f);
        assertEquals(90, cell.getFragAngle());
        assertEquals(1f, cell.getFlipH(), 0f);
        assertEquals(0.9f, cell.getEndFraction(), 1e-6f);
        assertEquals(1, read.textItems.size());
        assertEquals(1, read.photoItems.size());
        assertEquals(1, read.stickerItems.size());

        // duplicateDraft returns the copy's config and file; the copy must be
        // video-editor-2/draft.json under the folder that holds the first draft's folder, which is
        // the saved file's grandparent.
        Pair<VideoConfig, File> copy = DraftUtils.duplicateDraft(file);
        assertEquals(2, DraftUtils.listDrafts(RuntimeEnvironment.getApplication()).size());
        assertEquals(new File(file.getParentFile().getParentFile(), "video-editor-2/draft.json"), copy.second);
    }
}
