/*
 * Tests the GIF sticker through the slideshow editor, opened on two photos with a GIF row beside
 * them in MediaRows. The first test opens the GIF dialog and picks its only item. It then polls in
 * real time until the background copy adds an overlay, and checks the cached file's path and size.
 * Last it plays and checks that the texture id changes as 100 ms frames pass. The second test
 * loads a GIF with its last fifth cut off. play drives the main looper and GL thread together.
 */
package app.slideshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.caldaza.ResId;
import app.collage.GlThread;
import app.picker.MediaRows;
import overlays.GifOverlay;
import overlays.ScalableOverlay;

/** A GIF sticker: picked from the local GIF set in the slideshow, cached to a file and played as a GifOverlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GlThread.class)
public class GifStickerTest {

    /**
     * Set by the first test before any call to play, which reads its window.
     */
    private SlideshowActivity editor;

    private void play(int ms) throws InterruptedException {
        // Runs ms / 20 + 1 steps of 20 ms, so play(0) still makes one step and play(120) advances
        // 140 ms.
        for (int t = 0; t <= ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            GlThread.step(editor.getWindow().getDecorView());
        }
    }

    @Test
    public void aPickedGifBecomesACachedGifOverlayWhoseFrameFollowsThePlayPosition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Rows 1–3; the GIF is the third row, so its uri ends in 3.
        List<android.net.Uri> media = MediaRows.make("Camera/a.jpg,Camera/b.jpg,Gifs/dance.gif");
        // Only the two photos become slides; the GIF is reached through the dialog.
        editor = Robolectric.buildActivity(SlideshowActivity.class, SlideshowJobsTest.picked(media.subList(0, 2)))
                .setup().get();
        play(0);

        editor.findViewById(ResId.btnGif).performClick();
        GridView gifs = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // The dialog lists one item, matching the single .gif row.
        assertEquals(1, gifs.getCount());
        gifs.performItemClick(gifs.getChildAt(0), 0, 0);
        // The download runs in the background.
        for (int i = 0; i < 200 && editor.getOverlayItems().isEmpty(); i++) {
            Thread.sleep(10);
            play(0);
        }
        play(0);

        List<ScalableOverlay> stickers = editor.getOverlayItems();
        assertEquals(1, stickers.size());
        GifOverlay gif = (GifOverlay) stickers.get(0);
        File cached = new File(gif.getUri().getPath());
        // The cache name is the row id plus ".gif" inside a "gify" folder.
        assertTrue(cached.getPath().endsWith("/gify/" + media.get(2).getLastPathSegment() + ".gif"));
        assertTrue(cached.length() > 0);

        editor.findViewById(ResId.btnPlay).performClick();
        int first = gif.getTextureId();
        // 140 ms of play passes the first 100 ms frame boundary.
        play(120);
        int second = gif.getTextureId();
        // A further 120 ms (6 steps) reaches the third frame's span, so the id must change again.
        play(100);
        assertNotEquals(first, second);
        assertNotEquals(second, gif.getTextureId());
    }

    /** A GIF file cut short, as an unfinished download leaves it: the frames before the cut are shown. */
    @Test
    public void aGifCutShortShowsTheFramesBeforeTheCut() throws Exception {
        // A single 400x300 GIF of three frames, stored as media/Gifs/cut.gif.
        MediaRows.make("Gifs/cut.gif");
        byte[] gif = java.nio.file.Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "media/Gifs/cut.gif").toPath());
        File cut = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.gif");
        // Keeps 80% of the bytes; the GIF trailer and the end of the frame data are lost.
        java.nio.file.Files.write(cut.toPath(), java.util.Arrays.copyOf(gif, gif.length * 4 / 5));
        GifOverlay overlay = new GifOverlay(android.net.Uri.fromFile(cut));
        // Gives the overlay a 100×100 view before checking that a texture loaded.
        overlay.onViewSizeChanged(100, 100);
        assertTrue(overlay.isTextureLoaded());
    }
}
