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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.collage.GlThread;
import app.collage.HomeActivity;
import app.collage.R;
import app.picker.MediaRows;

/** The video editor, opened with a shared video as HomeActivity opens it, each job through its own buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = GlThread.class)
public class VideoEditorTest {

    private VideoEditorActivity editor;

    @Before
    public void open() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Uri video = MediaRows.make("Movies/a.mp4").get(0);
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, video);
        share.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class).migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), started.getComponent().getClassName());
        editor = Robolectric.buildActivity(VideoEditorActivity.class, started).setup().get();
        step(100);
    }

    /** Lets the clock run, as the device would, and plays the GL thread and the decoder's frame for the preview. */
    private void step(int ms) {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            GlThread.step(editor.getWindow().getDecorView());
            if (editor.editorView != null) editor.editorView.onFrameAvailable(null);
        }
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        step(100);
    }

    private String title() {
        return ((TextView) editor.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void playAndPauseMoveThePosition() {
        assertEquals("65.0 s", title());
        assertEquals(0, editor.getCurrentPositionMs());
        click(R.id.btnPlay);
        step(2000);
        long played = editor.getCurrentPositionMs();
        assertTrue(played >= 1900);
        assertTrue(((SeekBar) editor.findViewById(R.id.seekBar)).getProgress() >= 2);
        click(R.id.btnPause);
        long paused = editor.getCurrentPositionMs();
        step(1000);
        assertEquals(paused, editor.getCurrentPositionMs());
    }

    @Test
    public void trimKeepsPlaybackWithinStartAndEnd() {
        click(R.id.btnTrimVideo);
        for (int i = 0; i < 10; i++) click(R.id.trimStartPlus);
        for (int i = 0; i < 20; i++) click(R.id.trimEndMinus);
        assertEquals("62.0 s", title());
        assertEquals("00:01.0", ((TextView) editor.findViewById(R.id.trimStart)).getText().toString());
        assertTrue(editor.getCurrentPositionMs() >= 1000);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(99);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(99, false);
        click(R.id.btnPlay);
        step(2000);
        long position = editor.getCurrentPositionMs();
        assertTrue(position + " within", position >= 1000 && position <= 63000);
    }
}
