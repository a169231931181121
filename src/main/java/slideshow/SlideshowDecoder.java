/*
 * Produces slideshow frames for a PhotoDecoder: decodeFrame reads slide count, slide duration and
 * a full-frame-rate flag from the writer request, steps a frame counter, and for each chosen frame
 * notifies the listener with the position in the slide and renders at a time proportional to the
 * frame. Interruption stops the loop by throwing.
 */
package slideshow;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import media.audio.DecodeContext;
import media.audio.PhotoDecoder;

import pipeline.FrameListener;
import pipeline.SlideshowWriter;

public class SlideshowDecoder extends PhotoDecoder {
    public SlideshowDecoder(SlideshowWriter mediaWriter, CountDownLatch countDownLatch, DecodeContext decoderCallback, FrameListener writerListener, AtomicBoolean atomicBoolean) {
        super(mediaWriter, countDownLatch, decoderCallback, writerListener, atomicBoolean);
        this.log.append("SlideshowDecoder");
    }

    @Override
    protected void decodeFrame() {
        try {
            Logger.log("SlideshowDecoder", "decode()");
            int slideCount = ((SlideshowWriter) this.request).getSlideCount();
            float slideDuration = ((SlideshowWriter) this.request).getSlideDuration();
            boolean fullFrameRate = ((SlideshowWriter) this.request).isFullFrameRate();
            // Frames are produced at 30 per second.
            int totalFrames = (int) (slideCount * slideDuration * 30.0f);
            int frame = 0;
            int frameInSlide = 0;
            while (frame <= totalFrames) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                if (slideDuration <= 1.0f || fullFrameRate) {
                    this.listener.renderFrame(null, frameInSlide);
                    renderFrame(33333336L * frame);
                } else {
                    // With 2 s slides there are 60 steps per slide: step 10 (0.17) and step 30
                    // (0.5) render, step 20 (0.33) is skipped.
                    double progress = frameInSlide * 1.0f / (slideDuration * 30.0f);
                    if (progress == 0.5d || progress < 0.25d || progress > 0.75d) {
                        this.listener.renderFrame(null, frameInSlide);
                        renderFrame(33333336L * frame);
                    }
                }
                // The counter reaches slideDuration * 30 before resetting, so each slide takes one
                // step more than that.
                if (frameInSlide >= slideDuration * 30.0f) {
                    frameInSlide = 0;
                } else {
                    frameInSlide++;
                }
                frame++;
            }
            this.log.append(" done()");
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
