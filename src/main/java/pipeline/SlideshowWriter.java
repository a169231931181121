/*
 * Supplies a SlideshowDecoder as MediaWriter's frame task and keeps the slide settings it is built
 * with: the slide count, the seconds per slide and the full-frame-rate flag. The decoder is handed
 * this writer, and the three getters expose those values without any way to change them after
 * construction.
 */
package pipeline;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import media.audio.BaseTask;
import media.audio.DecodeContext;
import slideshow.SlideshowDecoder;

/** A MediaWriter whose frames come from the slideshow's 30 fps clock: slideCount photos of slideDuration seconds. */
public class SlideshowWriter extends MediaWriter {
    private final float slideDuration;
    private final int slideCount;
    private final boolean fullFrameRate;

    /**
     * The values are stored as given, without checks; for example, 5 slides of 3 seconds each span
     * 15 seconds of slideshow.
     */
    public SlideshowWriter(FrameListener listener, Uri output, float slideDuration, int slideCount, boolean fullFrameRate) throws IOException {
        super(listener, output);
        this.slideDuration = slideDuration;
        this.slideCount = slideCount;
        this.fullFrameRate = fullFrameRate;
    }

    @Override
    protected BaseTask createDecoder(CountDownLatch latch, DecodeContext decodeContext, AtomicBoolean done) {
        return new SlideshowDecoder(this, latch, decodeContext, listener, done);
    }

    public int getSlideCount() {
        return slideCount;
    }

    public float getSlideDuration() {
        return slideDuration;
    }

    public boolean isFullFrameRate() {
        return fullFrameRate;
    }
}
