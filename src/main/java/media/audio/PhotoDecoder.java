/*
 * Base for tasks that produce frames without a decoded track. decodeBody counts down the format
 * latch without setting a format, waits up to five seconds for the shared EGL context, makes an
 * EGL surface current, and then hands control to the subclass's decodeFrame. Subclasses draw and
 * call renderFrame to stamp and swap each frame. cleanup sets the shared cancelled flag and
 * releases the surface.
 */
package media.audio;

import logging.Logger;
import pipeline.FrameListener;
import pipeline.MediaWriter;
import gl.EglSurface;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PhotoDecoder extends BaseTask {
    private static final String TAG = "PhotoDecoder";

    private volatile DecodeContext decodeContext;
    protected volatile FrameListener listener;
    private EglSurface eglSurface;
    private volatile AtomicBoolean cancelled;

    public PhotoDecoder(MediaWriter request,
                        CountDownLatch doneLatch,
                        DecodeContext decodeContext,
                        FrameListener listener,
                        AtomicBoolean cancelled) {
        super(request, doneLatch);
        this.decodeContext = decodeContext;
        this.listener = listener;
        this.cancelled = cancelled;
        log.append(TAG);
    }

    @Override
    protected void decodeBody() throws InterruptedException, TimeoutException {
        CountDownLatch formatLatch = decodeContext.getFormatLatch();
        CountDownLatch contextLatch = decodeContext.getContextLatch();

        formatLatch.countDown();

        if (!contextLatch.await(5L, TimeUnit.SECONDS)) {
            throw new TimeoutException("Wait eglContext timeout!");
        }

        eglSurface = new EglSurface(decodeContext.getSharedContext());
        boolean makeCurrent = eglSurface.makeCurrent();
        log.append(" makeCurrent:").append(makeCurrent);

        listener.onDecodeStarted();

        decodeFrame();
    }

    protected abstract void decodeFrame() throws InterruptedException;

    @Override
    protected void cleanup() {
        Logger.debug(TAG, "finally");
        cancelled.set(true);
        if (eglSurface != null) {
            eglSurface.release();
        }
    }

    /**
     * Passes the time to the EGL surface unchanged, unlike MultiVideoDecoder, which multiplies
     * microseconds by 1000. It needs decodeBody to have created eglSurface first.
     */
    protected void renderFrame(long presentationTime) {
        eglSurface.setPresentationTime(presentationTime);
        eglSurface.swapBuffers();
    }
}
