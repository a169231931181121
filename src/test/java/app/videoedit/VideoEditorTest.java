/*
 * Drives the video editor under Robolectric the way a user reaches it. The setup shares a video
 * with HomeActivity, takes the activity start it asks for, and builds VideoEditorActivity from
 * that exact intent. Each test then presses the editor's buttons and checks views, the draft
 * VideoConfig, overlay lists or the started export. step() advances the main looper, the GL thread
 * and the preview frame callback together, so every check follows at least one full pass of all
 * three. Two tests replace the shared editor field with a freshly built editor.
 */
package app.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.base.ActivityClasses;
import app.base.PrefsManager;
import app.collage.GlThread;
import app.collage.HomeActivity;
import app.collage.R;
import app.picker.MediaRows;
import app.preview.FrameRenderer;
import app.render.gl.GLOverlayRenderer;
import app.ui.gl.ImageTransform;
import models.ImageModel;
import project.VideoConfig;

/** The video editor, opened with a shared video as HomeActivity opens it, each job through its own buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = GlThread.class)
public class VideoEditorTest {

    /**
     * The editor under test. open() sets it, two tests reassign it, and step() always reads the
     * current value, so it drives whichever editor a test last built.
     */
    private VideoEditorActivity editor;

    @Before
    public void open() throws Exception {
        // Both the legacy storage permissions and the per-media read permissions are granted, so
        // the activities find them held whichever set they check for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // MediaRows.make takes comma-separated paths and returns one Uri per path; here there is
        // one.
        Uri video = MediaRows.make("Movies/a.mp4").get(0);
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, video);
        // migrateExtraStreamToClipData copies EXTRA_STREAM into the intent's ClipData, which a
        // real ACTION_SEND start does before delivery.
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class).migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
        // HomeActivity must answer the share by starting the editor; that same intent is then
        // reused to build it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), started.getComponent().getClassName());
        editor = Robolectric.buildActivity(VideoEditorActivity.class, started).setup().get();
        // Lets the editor load and show its first frame before any test reads it.
        step(100);
    }

    /** Lets the clock run, as the device would, and plays the GL thread and the decoder's frame for the preview. */
    private void step(int ms) {
        // Time advances in 50 ms slices: step(100) runs two slices and step(2000) runs forty. A
        // value of 0 runs none, and any value from 1 to 50 runs one.
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The GL work queued for this window runs only when the test steps it.
            GlThread.step(editor.getWindow().getDecorView());
            // The view is absent until the editor has built it. The call delivers a new decoder
            // frame to the preview, as the decoder's frame callback would.
            if (editor.editorView != null) editor.editorView.onFrameAvailable(null);
        }
    }

    /**
     * Each click is followed by 100 ms of stepping, so the effects of the press are visible before
     * the next line checks them.
     */
    private void click(int id) {
        editor.findViewById(id).performClick();
        step(100);
    }

    /**
     * The title shows the current length of the edit, such as "65.0 s" for the shared clip.
     */
    private String title() {
        return ((TextView) editor.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Before play, the position is 0 and the title shows the whole 65.0 s clip.
     */
    @Test
    public void playAndPauseMoveThePosition() {
        assertEquals("65.0 s", title());
        assertEquals(0, editor.getCurrentPositionMs());
        click(R.id.btnPlay);
        step(2000);
        long played = editor.getCurrentPositionMs();
        // Playback runs for about 2000 ms of stepped time, and the check allows 100 ms for
        // playback to start.
        assertTrue(played >= 1900);
        assertTrue(((SeekBar) editor.findViewById(R.id.seekBar)).getProgress() >= 2);
        click(R.id.btnPause);
        long paused = editor.getCurrentPositionMs();
        // After pause, another full second of stepping must leave the position exactly where it
        // stopped.
        step(1000);
        assertEquals(paused, editor.getCurrentPositionMs());
    }

    /**
     * The shared item is a JPEG. The editor reports it in an alert, and confirming that alert
     * finishes the editor.
     */
    @Test
    public void aSharedPhotoIsRefusedAsNoVideo() throws Exception {
        Uri photo = MediaRows.make("Camera/a.jpg").get(0);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo);
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class).migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(Robolectric.buildActivity(HomeActivity.class, share).setup().get()).getNextStartedActivity();
        VideoEditorActivity refused = Robolectric.buildActivity(VideoEditorActivity.class, started).setup().get();
        // Idling shows the dialog the editor posted; without it getLatestDialog would miss it.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle runs the finish that the button press queues.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
    }

    /**
     * Each trim press moves its end by 100 ms. Ten start presses move the start to 1.0 s, and
     * twenty end presses pull the end in by 2.0 s, so the length is 65.0 − 1.0 − 2.0 = 62.0 s.
     */
    @Test
    public void trimKeepsPlaybackWithinStartAndEnd() {
        click(R.id.btnTrimVideo);
        for (int i = 0; i < 10; i++) click(R.id.trimStartPlus);
        for (int i = 0; i < 20; i++) click(R.id.trimEndMinus);
        assertEquals("62.0 s", title());
        assertEquals("00:01.0", ((TextView) editor.findViewById(R.id.trimStart)).getText().toString());
        // Moving the start past the current position moves the position up to the new start.
        assertTrue(editor.getCurrentPositionMs() >= 1000);
        SeekBar seekBar = editor.findViewById(R.id.seekBar);
        // The touch lands 2 px inside the right end of the track, between the paddings, which
        // seeks to the trimmed end.
        float x = seekBar.getWidth() - seekBar.getPaddingRight() - 2;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        step(100);
        // The trimmed end is 65000 − 2000 = 63000 ms, measured on the whole clip's timeline.
        assertEquals(63000, editor.getCurrentPositionMs());
        click(R.id.btnPlay);
        step(400);
        long position = editor.getCurrentPositionMs();
        // Pressing play at the end restarts from the trim start. The window allows for the 500 ms
        // stepped since (100 from the click and 400 after it).
        assertTrue(position + " plays again from the start", position >= 1000 && position <= 1600);
    }

    /**
     * Two clips are passed through the INTENT_IMAGE_MODELS extra instead of a share. The seek at
     * three quarters of the track lands in the second clip, so the single 100 ms start press
     * changes only that clip.
     */
    @Test
    public void trimChangesTheClipThatIsShown() throws Exception {
        ArrayList<ImageModel> models = new ArrayList<>();
        for (Uri uri : MediaRows.make("Movies/a.mp4,Movies/b.mp4")) {
            ImageModel model = new ImageModel();
            model.uri = uri;
            model.type = 1;
            models.add(model);
        }
        editor = Robolectric.buildActivity(VideoEditorActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class)
                .putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models)).setup().get();
        step(100);
        SeekBar seekBar = editor.findViewById(R.id.seekBar);
        // x is 75% of the way along the track, measured between the left and right paddings.
        float x = seekBar.getPaddingLeft() + 0.75f * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
        step(500);
        click(R.id.btnTrimVideo);
        click(R.id.trimStartPlus);
        // videoClips is private, so it is read by reflection.
        model.VideoModel[] clips = org.robolectric.util.ReflectionHelpers.getField(editor, "videoClips");
        assertEquals(0, clips[0].startMs);
        assertEquals(100, clips[1].startMs);
    }

    /**
     * The first video overlay of the GL renderer, which holds the effect, orientation, mirroring
     * and scale mode the tests check.
     */
    private FrameRenderer cell() {
        return (FrameRenderer) ((GLOverlayRenderer) editor.editorView).getVideoOverlays().get(0);
    }

    /**
     * Grid position 3 gives effect index 3. One rotate gives 90 degrees, and mirror and flip each
     * set their axis factor to 1. The ratio button moves the draw mode from 0 to 1, and the cell's
     * scale mode follows it.
     */
    @Test
    public void filterRotateFlipMirrorAndFitApplyToTheVideo() {
        click(R.id.btnFilter);
        GridView filters = editor.findViewById(R.id.thumbnailGrid);
        filters.performItemClick(null, 3, 3);
        step(100);
        assertEquals(3, cell().getEffectIndex());
        click(R.id.btnOverlay);
        click(R.id.rotateButton);
        click(R.id.mirrorButton);
        click(R.id.flipButton);
        assertEquals(90, cell().getOrientation());
        assertEquals(1f, cell().getMirrorX(), 0f);
        assertEquals(1f, cell().getMirrorY(), 0f);
        assertEquals(0, editor.currentDrawMode());
        click(R.id.ratioButton);
        assertEquals(1, editor.currentDrawMode());
        assertEquals(1, cell().getScaleMode());
    }

    /**
     * The strength button sets background mode 4 with value 20. A touch on the palette switches to
     * mode 1 with a non-zero value. Picking grid item 2 on the colour tab gives mode 3. The draft
     * is read again after each step because each change can return a different object.
     */
    @Test
    public void backgroundTakesAColourAnItemOrABlurStrength() {
        click(R.id.btnAdjust);
        click(R.id.strengthButton);
        VideoConfig draft = (VideoConfig) editor.getDraft();
        assertEquals(4, draft.backgroundMode);
        assertEquals(20, draft.backgroundValue);
        android.view.View palette = editor.findViewById(R.id.palette);
        // The touch is at the palette's horizontal middle, 10 px from its top, and only
        // ACTION_DOWN is sent.
        palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, 10, 0));
        step(100);
        draft = (VideoConfig) editor.getDraft();
        assertEquals(1, draft.backgroundMode);
        assertTrue(draft.backgroundValue != 0);
        click(R.id.colorTab);
        ((GridView) editor.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        step(100);
        draft = (VideoConfig) editor.getDraft();
        assertEquals(3, draft.backgroundMode);
    }

    /** A picture file, as the sticker panel's picked image or the text editor's rendered text. */
    private static String png(String name) throws Exception {
        // A file with the same name is overwritten, so repeated calls for one name return the same
        // path.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(80, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE53935);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Sticker offsets are measured from the centre of the editor view, so the touch lands on the
     * sticker. The sticker starts centred, so a drag of 30, 20 leaves offsets near 30, 20, within
     * 1 px. Dragging the left handle 30 px to the right raises the zoom. Text arrives through
     * onFileSelected and goes into the effect items, not the overlay items.
     */
    @Test
    public void textAndStickersAreOverlaysMovedAndScaled() throws Exception {
        editor.onFilesSelected(new String[] {png("sticker.png")});
        step(100);
        assertEquals(1, editor.getOverlayItems().size());
        ImageTransform sticker = editor.getOverlayItems().get(0);
        android.view.View view = editor.editorView;
        float x = view.getWidth() / 2f + sticker.getOffsetX();
        float y = view.getHeight() / 2f + sticker.getOffsetY();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 30, y + 20, 0));
        step(100);
        assertEquals(30f, sticker.getOffsetX(), 1f);
        assertEquals(20f, sticker.getOffsetY(), 1f);
        // Dragging a sticker also selects it.
        assertEquals(sticker, editor.getSelectedSticker());
        float zoom = sticker.getZoom();
        android.view.View handle = editor.findViewById(R.id.handleLeft);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 60, y + 20, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 90, y + 20, 0));
        assertTrue(sticker.getZoom() > zoom);
        editor.onFileSelected(png("text.png"));
        step(100);
        assertEquals(1, editor.getEffectItems().size());
    }

    /**
     * Nine stickers are placed first, leaving one slot. The first grid item is picked, the second
     * is refused because the slot is taken, and clicking the first again unpicks it, leaving "0 /
     * 1".
     */
    @Test
    public void atTheStickerLimitAPickedStickerCanStillBeUnpicked() throws Exception {
        String sticker = png("sticker.png");
        for (int i = 0; i < 9; i++) editor.onFilesSelected(new String[] {sticker});
        step(100);
        click(R.id.btnSticker); // room for one more
        android.view.ViewGroup grid = (android.view.ViewGroup) ((android.view.ViewGroup) editor.findViewById(R.id.stickerPager)).getChildAt(0);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        assertEquals("0 / 1", ((TextView) editor.findViewById(R.id.stickerCount)).getText().toString());
    }

    /**
     * The export's next activity is whatever ActivityClasses.helpActivity names, so HomeActivity
     * is set here for the check that follows. Each choice in the dialog is saved to the
     * preferences as soon as it changes, before OK is pressed.
     */
    @Test
    public void outputSizeIsSavedAndOkStartsTheExport() throws Exception {
        ActivityClasses.helpActivity = HomeActivity.class;
        click(R.id.btnExport);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RadioGroup sizes = dialog.findViewById(R.id.reso_group);
        ((RadioButton) sizes.getChildAt(2)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.always_ask_checkbox)).setChecked(false);
        // Radio child 2 is the 1080 choice; the default read here is "720".
        assertEquals("1080", PrefsManager.getInstance().getString("PREF_OUTPUT_VIDEO_SIZE", "720"));
        assertFalse(PrefsManager.getInstance().getBoolean("PREF_ALWAYS_ASK_RESO", true));
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        step(100);
        Intent export = shadowOf(editor).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), export.getComponent().getClassName());
        VideoConfig params = (VideoConfig) export.getParcelableExtra("INTENT_PARAMS");
        assertEquals(1, params.videos.size());
        // The longer side is 1088, not the chosen 1080; 1088 is the next multiple of 16 above
        // 1080.
        assertEquals(1088, Math.max(params.width, params.height));
        // the export also saves a draft in the background: wait for it, so it lands in this test's files, not the next test's
        for (int i = 0; i < 100 && app.draft.DraftUtils.listDrafts(editor).isEmpty(); i++) {
            // Sleeping gives the background save real time to run, and stepping runs whatever it
            // posts back; the loop gives up after 100 rounds.
            Thread.sleep(50);
            step(50);
        }
    }

    /**
     * Ten start presses trim 1.0 s, giving 64.0 s. A sticker and the strength background are
     * added. Two back presses lead to the save prompt, and confirming it saves the draft and
     * finishes the editor. HomeActivity then lists, renames, opens and deletes that single draft.
     */
    @Test
    public void aDraftIsSavedListedRenamedOpenedAndDeleted() throws Exception {
        click(R.id.btnTrimVideo);
        for (int i = 0; i < 10; i++) click(R.id.trimStartPlus);
        editor.onFilesSelected(new String[] {png("sticker.png")});
        click(R.id.btnAdjust);
        click(R.id.strengthButton);
        editor.onBackPressed();
        step(100);
        editor.onBackPressed();
        step(100);
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        step(100);
        // This wait gives up after 20 rounds of 50 ms, unlike the export test's 100.
        for (int i = 0; i < 20 && app.draft.DraftUtils.listDrafts(editor).isEmpty(); i++) {
            Thread.sleep(50);
            step(50);
        }
        assertTrue(editor.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.menuDrafts));
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<app.picker2.ListDialogFragment.ListItem> items = home.getItems();
        assertEquals(1, items.size());
        // The draft keeps the edited length, "01:04.0", which is 65 s less the 1 s trimmed.
        assertEquals("draft-1", items.get(0).title);
        assertEquals("01:04.0", items.get(0).subtitle);
        home.onRename(items.get(0).file, "Holiday");
        assertEquals("Holiday", home.getItems().get(0).title);

        home.onOpen(home.getItems().get(0).file);
        Intent open = shadowOf(home).getNextStartedActivity();
        // Writing the intent to a Parcel and reading it back gives the editor freshly unparcelled
        // extras, as a real activity start would.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        open.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        editor = Robolectric.buildActivity(VideoEditorActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        step(300);
        // The reopened draft restores the trim (64.0 s), the sticker and background mode 4.
        assertEquals("64.0 s", title());
        assertEquals(1, editor.getOverlayItems().size());
        VideoConfig restored = (VideoConfig) editor.getDraft();
        assertEquals(4, restored.backgroundMode);

        home.onDelete(home.getItems().get(0).file);
        // Deleting the file removes it from the list HomeActivity shows.
        assertTrue(home.getItems().isEmpty());
    }
}
