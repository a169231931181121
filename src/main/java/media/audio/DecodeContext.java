package media.audio;

import android.media.MediaFormat;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

/**
 * Hand-over between a writer and its video decoder task: the decoder gives the input format (format latch), the
 * writer answers with the encoder's input surface, on which the decoder makes its EGL context (context latch).
 */
public class DecodeContext {
    private final CountDownLatch formatLatch = new CountDownLatch(1);
    private final CountDownLatch contextLatch = new CountDownLatch(1);
    private volatile MediaFormat format;
    private volatile Surface sharedContext;

    public CountDownLatch getFormatLatch() {
        return formatLatch;
    }

    public CountDownLatch getContextLatch() {
        return contextLatch;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public void setFormat(MediaFormat format) {
        this.format = format;
    }

    public Surface getSharedContext() {
        return sharedContext;
    }

    public void setSharedContext(Surface surface) {
        this.sharedContext = surface;
        contextLatch.countDown();
    }
}
