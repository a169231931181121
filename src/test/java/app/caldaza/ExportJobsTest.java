/*
 * Robolectric tests that drive the export screen and the services it starts, from the first intent
 * to the finished result. export() builds the screen and hands every queued service intent to one
 * service instance. It then sleeps and idles the main looper, round after round, until that
 * service stops itself. The success tests take their intent from clicking export in a real editor
 * (okExport) and swap shadow classes in for the GL and codec parts. They check the written bytes,
 * the player button and the duration text. The other tests cover a failed export, a cancelled
 * export and a finished result opened from the notification.
 */
package app.caldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import app.collage.CodecSurfaces;
import app.collage.GlThread;
import app.collage.HomeActivity;
import app.slideshow.ui.SlideshowActivity;
import app.util2.FileUtils;
import app.videoedit.VideoEditorActivity;
import models.ImageModel;
import video2.EffectVideoService;

import app.picker.MediaRows;
import app.slideshow2.SlideshowService;

/** The progress screen and the export service, joined by Messenger as the screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class ExportJobsTest {

    /**
     * Static so a test can inspect, after export() returns, the service it drove. Each export call
     * overwrites it.
     */
    private static Service lastService;

    /** Builds the export screen as its starter asked, then delivers the services it starts until the last one stops. */
    static CaldaZaActivity export(Intent intent, boolean cancel) throws Exception {
        // setup() takes the screen through its start, and the service starts it queues meanwhile
        // are collected below.
        CaldaZaActivity activity = Robolectric.buildActivity(CaldaZaActivity.class, intent).setup().get();
        Service service = null;
        Intent sent;
        // Ends once the service has stopped itself, or after 500 rounds of about 20 ms each
        // (roughly 10 s) so a stuck job can't hang the test.
        for (int i = 0; i < 500 && (service == null || !shadowOf(service).isStoppedBySelf()); i++) {
            while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // The first queued intent creates the service, of the class named by the screen
                // intent's INTENT_SERVICE_CLASS extra. Later intents go to that same instance.
                if (service == null) service = Robolectric.buildService(((Class<?>) intent.getSerializableExtra("INTENT_SERVICE_CLASS")).asSubclass(Service.class), sent).create().get();
                service.onStartCommand(sent, 0, 1);
            }
            // A real sleep gives work off the main thread time to run before what it posted to the
            // main looper is drained.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // With cancel set, at round 25 (about half a second in) it presses back and confirms
            // the dialog's positive button.
            if (cancel && i == 25) {
                activity.onBackPressed();
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        lastService = service;
        // Drains what the service's stop posted, so the screen reaches its final state before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen shows the result, the gallery's copy (a MediaStore row holding the written samples): the player's button, and the file's length. */
    private static void assertFinished(CaldaZaActivity activity, String length) throws Exception {
        // outputUri is private, so it is read by reflection. It must be a MediaStore row.
        Uri result = org.robolectric.util.ReflectionHelpers.getField(activity, "outputUri");
        assertEquals(android.provider.MediaStore.AUTHORITY, result.getAuthority());
        java.io.ByteArrayOutputStream samples = new java.io.ByteArrayOutputStream();
        // Joins the bytes of every track recorded by the Muxer shadow. The gallery row must hold
        // exactly these bytes.
        for (java.io.ByteArrayOutputStream track : CodecSurfaces.Muxer.TRACKS.values()) track.writeTo(samples);
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(result)) {
            org.junit.Assert.assertArrayEquals(samples.toByteArray(), in.readAllBytes());
        }
        assertEquals(View.VISIBLE, activity.findViewById(ResId.btn_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResId.progress_wheel).getVisibility());
        String info = ((TextView) activity.findViewById(ResId.video_info)).getText().toString();
        // The duration text is matched by prefix, and the message shows the full text when it
        // fails.
        assertTrue(info, info.startsWith(length));
    }

    /** With no readable params the service ends in its unknown-error status (-1), and the screen shows its error. */
    @Test
    public void unreadableInputEndsInFailureStatus() throws Exception {
        // The intent carries only the service class and no media extras, so the service has
        // nothing to read.
        CaldaZaActivity activity = export(new Intent(RuntimeEnvironment.getApplication(), CaldaZaActivity.class)
                .putExtra("INTENT_SERVICE_CLASS", SlideshowService.class), false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(AppStrings.error_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The failure must also reach the notification posted under id 123.
        assertEquals("Error to Process, please contact developer.",
                shadowOf(shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getNotification(123)).getContentText());
    }

    /** The slideshow editor's export: SlideshowService draws 2 photos of 2 s on a 30 fps clock, the writer ends, the file is checked and shown. */
    @Test
    @Config(shadows = {GlThread.class, CodecSurfaces.class, CodecSurfaces.Texture.class, CodecSurfaces.Egl.class,
            CodecSurfaces.Clock.class, CodecSurfaces.Extractor.class, CodecSurfaces.Muxer.class})
    public void slideshowExportIsWrittenCheckedAndShown() throws Exception {
        // Two photos of 2 s each give the 00:04 duration.
        assertFinished(export(okExport(slideshowEditor()), false), "00:04");
        List<Long> times = CodecSurfaces.Muxer.TIMES.get(0);
        assertEquals(0L, (long) times.get(0));
        // The last time is frame 120 on the 30 fps clock: 120 * 33,333,336 / 1000 = 4,000,000,
        // which is 4 s in microseconds.
        assertEquals(120 * 33_333_336L / 1000, (long) times.get(times.size() - 1));
        // Every time must sit exactly on the frame grid. Rounding to the nearest frame and
        // rebuilding the time must give it back: frame 1 rebuilds as 33,333.
        for (long time : times) assertEquals(time, Math.round(time / 33_333.336) * 33_333_336L / 1000);
    }

    /** Back and OK while the writer waits for frames that never come: the service ends in its cancelled status (4), the file goes. */
    @Test
    @Config(shadows = GlThread.class)
    public void cancelEndsInCancelledStatus() throws Exception {
        // Only GlThread is shadowed here, so no frames reach the writer and the cancel at round 25
        // is what ends the job.
        CaldaZaActivity activity = export(okExport(slideshowEditor()), true);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(lastService).isStoppedBySelf());
        // status is private to the service, so it is read by reflection.
        assertEquals(4, (int) org.robolectric.util.ReflectionHelpers.getField(lastService, "status"));
        // After a cancel, the output file must be deleted.
        assertFalse(new java.io.File(FileUtils.getVideoUri("output_video_service").getPath()).exists());
    }

    private static Activity slideshowEditor() throws Exception {
        // The permission lets the editor read the MediaStore rows that are made below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ArrayList<ImageModel> models = new ArrayList<>();
        // Makes one uri per comma-separated path, and each becomes one photo of the slideshow.
        for (Uri uri : MediaRows.make("Camera/a.jpg,Camera/b.png")) {
            ImageModel model = new ImageModel();
            model.uri = uri;
            models.add(model);
        }
        return Robolectric.buildActivity(SlideshowActivity.class, new Intent(RuntimeEnvironment.getApplication(), SlideshowActivity.class)
                .putParcelableArrayListExtra("INTENT_IMAGE_MODELS", models)).setup().get();
    }

    /** The video editor's export: EffectVideoService draws each of the clip's frames in its layout over the background, then as above. */
    @Test
    @Config(shadows = {GlThread.class, CodecSurfaces.class, CodecSurfaces.Texture.class, CodecSurfaces.Egl.class,
            CodecSurfaces.Clock.class, CodecSurfaces.Extractor.class, CodecSurfaces.Muxer.class})
    public void videoExportIsWrittenCheckedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The stream is also copied into ClipData, as the platform does for a real ACTION_SEND.
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, MediaRows.make("Movies/a.mp4").get(0));
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class).migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
        // The home screen forwards the share to the video editor, and the intent it started is
        // used to build that editor.
        Activity editor = Robolectric.buildActivity(VideoEditorActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Ten rounds of 100 ms of looper time, each followed by a GL step, let the editor load the
        // clip and draw.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            GlThread.step(editor.getWindow().getDecorView());
        }
        // Puts the clip in an overlay and then turns it, so the layer that gets exported is
        // rotated.
        editor.findViewById(app.collage.R.id.btnOverlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(app.collage.R.id.rotateButton).performClick();
        Intent intent = okExport(editor);
        assertEquals(EffectVideoService.class, intent.getSerializableExtra("INTENT_SERVICE_CLASS"));
        assertFinished(export(intent, false), "01:05");
        // The muxer must have 130 frame times for the clip.
        assertEquals(130, CodecSurfaces.Muxer.TIMES.get(0).size());
        // the turned clip keeps its picture's shape in its cell, as the preview shows it
        app.ui.gl.ImageTransform shown = ((app.render.gl.GLOverlayRenderer) org.robolectric.util.ReflectionHelpers.getField(editor, "editorView")).getVideoOverlays().get(0);
        app.ui.gl.ImageTransform written = org.robolectric.util.ReflectionHelpers.<List<app.ui.gl.ImageTransform>>getField(lastService, "layers").get(0);
        // The cell aspect (scaleX * width over scaleY * height) of the preview's overlay and of
        // the service's first layer must agree within 0.01.
        assertEquals(shown.getScaleX() * shown.getViewWidth() / (shown.getScaleY() * shown.getViewHeight()),
                written.getScaleX() * written.getViewWidth() / (written.getScaleY() * written.getViewHeight()), 0.01f);
    }

    /** Export, then OK on the editor's dialog; returns the export screen's intent. */
    private static Intent okExport(Activity editor) {
        // Lets the editor load and draw before Export is tapped, the same warm-up as for the video
        // editor.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            GlThread.step(editor.getWindow().getDecorView());
        }
        editor.findViewById(ResId.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK in the editor starts the export screen, and the intent it started is what export()
        // needs.
        return shadowOf(editor).getNextStartedActivity();
    }

    /** A finished export (status 5, here from the notification's intent): the file's info, the player, the info dialog, share. */
    @Test
    public void finishedFileShowsResult() throws Exception {
        Uri video = MediaRows.make("Movies/out.mp4").get(0);
        // No service is driven in this test, so the screen must build its finished state from
        // these extras alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaldaZaActivity.class)
                .putExtra("INTENT_FROM_NOTI", true).putExtra("INTENT_SERVICE_STATUS", 5).putExtra("INTENT_OUT_PATH", video.toString());
        CaldaZaActivity activity = Robolectric.buildActivity(CaldaZaActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(ResId.btn_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ResId.progress_wheel).getVisibility());
        assertTrue(((TextView) activity.findViewById(ResId.video_info)).getText().toString().startsWith("01:05"));
        activity.findViewById(ResId.btn_play).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(ResId.video_container).getVisibility());
        shadowOf(activity).clickMenuItem(ResId.action_info);
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The info dialog must contain an "x" and the duration 01:05.
        assertTrue(info, info.contains("x") && info.contains("01:05"));
        shadowOf(activity).clickMenuItem(ResId.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share must open a chooser whose wrapped intent streams the same video uri.
        assertEquals(video, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
