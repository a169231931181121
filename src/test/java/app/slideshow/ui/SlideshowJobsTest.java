package app.slideshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.ActivityClasses;
import app.caldaza.ResId;
import app.collage.GlThread;
import app.collage.R;
import app.picker.MediaRows;
import app.picker.MediaSelectorActivity;
import model.Thumbnail;
import models.ImageModel;
import params.SlideshowParams;
import renderer.PhotoRenderer;

/** The slideshow editor's jobs, with photos forwarded by the picker as the program forwards them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlThread.class)
public class SlideshowJobsTest {

    private List<Uri> media;
    private SlideshowActivity editor;

    @Before
    public void pickPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        media = MediaRows.make("Camera/a.jpg,Camera/b.png,Holiday/c.jpg,Music/song.wav");
        editor = Robolectric.buildActivity(SlideshowActivity.class, picked(media.subList(0, 3))).setup().get();
        play(0);
    }

    /** The picker's forward: INTENT_IMAGE_MODELS with the photos' uris. */
    static Intent picked(List<Uri> uris) {
        ArrayList<ImageModel> models = new ArrayList<>();
        for (Uri uri : uris) {
            ImageModel model = new ImageModel();
            model.uri = uri;
            models.add(model);
        }
        return new Intent(RuntimeEnvironment.getApplication(), SlideshowActivity.class).putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models);
    }

    /** Lets ms of time pass in steps of 20 ms, the GL thread drawing after each. */
    void play(int ms) {
        for (int t = 0; t <= ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            GlThread.step(editor.getWindow().getDecorView());
        }
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        play(0);
    }

    void pick(int listId, int position) {
        AdapterView<?> list = editor.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        play(0);
    }

    String page() {
        return ((TextView) editor.findViewById(ResId.pageIndicator)).getText().toString();
    }

    PhotoRenderer renderer() {
        return (PhotoRenderer) ((android.view.ViewGroup) editor.findViewById(ResId.videoLayout)).getChildAt(0);
    }

    @Test
    public void previewPlaysThePhotosInTurnAndPauses() {
        assertEquals("1 / 3", page());
        click(ResId.btnPlay);
        assertEquals(View.VISIBLE, editor.findViewById(ResId.btnPause).getVisibility());
        play(2500);
        assertEquals("2 / 3", page());
        assertTrue(((com.xcsz.core.video.view.progress.ProgressView) editor.findViewById(ResId.videoProgress)).getProgress() > 35);
        click(ResId.btnPause);
        play(3000);
        assertEquals("2 / 3", page());
        assertEquals(View.VISIBLE, editor.findViewById(ResId.btnPlay).getVisibility());
    }

    @Test
    public void aDurationPickChangesEachSlideAndTheTotal() {
        assertEquals(6000, editor.getVideoLength());
        click(ResId.btnDuration);
        pick(R.id.durationList, 0);
        assertEquals(3000, editor.getVideoLength());
        play(1100);
        assertEquals("2 / 3", page());
    }

    @Test
    public void aPickedTransitionReachesThePreview() {
        click(ResId.btnEffect);
        pick(ResId.GRID_VIEW, 5);
        click(ResId.btnPlay);
        assertSame(editor.getAllOperations().get(5), renderer().getOperation());
    }

    // The rules

    @Test
    public void slideTimingGivesTheSlideAndTheTransitionAtEachTime() {
        click(ResId.btnEffect);
        pick(ResId.GRID_VIEW, 5);
        pick(ResId.GRID_VIEW, 7);
        List<Thumbnail> all = editor.getAllOperations();
        click(ResId.btnPlay);
        // 2 s slides: a slide's transition is chosen at its middle, the picks taken in turn by slide index.
        int[][] table = {{900, 1, 5}, {2100, 2, 5}, {3100, 2, 7}, {4100, 3, 7}, {5100, 3, 5}};
        int t = 0;
        for (int[] row : table) {
            play(row[0] - t);
            t = row[0];
            assertEquals("at " + t, row[1] + " / 3", page());
            assertSame("at " + t, all.get(row[2]), renderer().getOperation());
        }
        play(1500);
        assertEquals("1 / 3", page());
    }

    @Test
    public void theTransitionIndicesMapOntoTheTransitionClasses() {
        List<Thumbnail> all = SlideshowActivity.createAllOperations();
        assertEquals(102, all.size());
        assertEquals(app.transition.RandomTransition.class, all.get(0).getClass());
        java.util.Set<Class<?>> shaders = new java.util.HashSet<>();
        for (int i = 1; i < 100; i++) shaders.add(all.get(i).getClass());
        assertEquals(99, shaders.size());
        assertEquals(all.get(1).getClass(), all.get(100).getClass());
        assertEquals(all.get(2).getClass(), all.get(101).getClass());
        // With none picked, each slide takes one of indices 1 to 78 at random.
        java.util.Set<Integer> drawn = new java.util.HashSet<>();
        for (int i = 0; i < 400; i++) {
            editor.updateOperation();
            drawn.add(editor.getAllOperations().indexOf(renderer().getOperation()));
        }
        assertTrue(drawn.size() > 60 && java.util.Collections.min(drawn) >= 1 && java.util.Collections.max(drawn) <= 78);
    }

    @Test
    public void musicIsADeviceTrackOrNone() {
        click(ResId.btnMusic);
        pick(R.id.musicTracks, 0);
        assertEquals(media.get(3), editor.getDraft().filter.audioUri);
        assertEquals("song.wav", ((TextView) editor.findViewById(ResId.STATUS_TEXT)).getText().toString());
        click(ResId.REMOVE_MUSIC_BUTTON);
        assertNull(editor.getDraft().filter);
    }

    @Test
    public void textsAndStickersAreOverlaysWithTheirTransforms() {
        editor.onFileSelected("/sdcard/text.png");
        editor.onFilesSelected(new String[] {"stickers/a.png"});
        play(0);
        assertEquals(1, editor.getEffectItems().size());
        assertEquals(1, editor.getOverlayItems().size());
        editor.getOverlayItems().get(0).setOffsetX(40);
        editor.getOverlayItems().get(0).setRotation(1.5f);
        SlideshowParams params = (SlideshowParams) editor.getDraft();
        assertEquals(40f, params.photoItems.get(0).getCenterX(), 0f);
        assertEquals(1.5f, params.photoItems.get(0).getAngle(), 0f);
        assertEquals(1, params.textItems.size());
    }

    @Test
    public void pickingAgainReplacesTheSlides() {
        click(ResId.btnPick);
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectorActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, picked(media.subList(2, 3)));
        play(100);
        assertEquals("1 / 1", page());
        assertEquals(media.get(2), ((SlideshowParams) editor.getDraft()).imageUris.get(0));
    }

    @Test
    public void exportStartsTheExportScreenWithTheParams() {
        ActivityClasses.exportActivity = Activity.class;
        click(ResId.btnEffect);
        pick(ResId.GRID_VIEW, 9);
        click(ResId.btnExport);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        play(0);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        SlideshowParams params = started.getParcelableExtra("INTENT_PARAMS");
        assertEquals(media.subList(0, 3), params.imageUris);
        assertEquals(2f, params.duration, 0f);
        assertEquals(9, params.operations[0]);
    }

    @Test
    public void randomMusicIsABundledTrackOpenedAsAnAsset() throws Exception {
        click(ResId.btnMusic);
        java.util.Set<String> tracks = new java.util.HashSet<>();
        for (int i = 0; i < 30; i++) {
            click(i == 0 ? ResId.PRIMARY_BUTTON : ResId.SECONDARY_BUTTON);
            model.AudioModel music = editor.getDraft().filter;
            tracks.add(music.audioUri.toString());
            assertEquals(500000, music.durationUs);
        }
        List<String> bundled = new ArrayList<>();
        for (String name : editor.getAssets().list("music")) bundled.add("music/" + name);
        assertEquals(new java.util.HashSet<>(bundled), tracks);
        assertEquals(View.VISIBLE, editor.findViewById(ResId.REMOVE_MUSIC_BUTTON).getVisibility());
    }
}
