package slideshow;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import media.audio.DecoderCallback;
import media.audio.MediaDecoder;

import slides.SlideshowSource;

import writer.MediaWriter;
import writer.WriterListener;

public class SlideshowDecoder extends MediaDecoder {
    public SlideshowDecoder(MediaWriter mediaWriter, CountDownLatch countDownLatch, DecoderCallback decoderCallback, WriterListener writerListener, AtomicBoolean atomicBoolean) {
        super(mediaWriter, countDownLatch, decoderCallback, writerListener, atomicBoolean);
        this.logBuilder.append("SlideshowDecoder");
    }

    @Override
    protected void decode() {
        try {
            Logger.log("SlideshowDecoder", "decode()");
            int slideCount = ((SlideshowSource) this.source).getSlideCount();
            float slideDuration = ((SlideshowSource) this.source).getSlideDuration();
            boolean fullFrameRate = ((SlideshowSource) this.source).isFullFrameRate();
            // Frames are produced at 30 per second.
            int totalFrames = (int) (slideCount * slideDuration * 30.0f);
            int frame = 0;
            int frameInSlide = 0;
            while (frame <= totalFrames) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                if (slideDuration <= 1.0f || fullFrameRate) {
                    this.output.onFrame(null, frameInSlide);
                    submitFrame(33333336L * frame);
                } else {
                    double progress = frameInSlide * 1.0f / (slideDuration * 30.0f);
                    if (progress == 0.5d || progress < 0.25d || progress > 0.75d) {
                        this.output.onFrame(null, frameInSlide);
                        submitFrame(33333336L * frame);
                    }
                }
                if (frameInSlide == slideDuration * 30.0f) {
                    frameInSlide = 0;
                } else {
                    frameInSlide++;
                }
                frame++;
            }
            this.logBuilder.append(" done()");
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
