/*
 * Plugs a MultiVideoDecoder in as MediaWriter's frame task. The writer itself, this context, the
 * latch, the decode context, the frame listener and the done flag are all passed to it, and
 * MediaWriter.start runs it on the pool.
 */
package pipeline;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import media.audio.BaseTask;
import media.audio.DecodeContext;
import media.audio.MultiVideoDecoder;

/** A MediaWriter whose frames are the decoded frames of its video clips, one after another. */
public class DefaultMediaWriter extends MediaWriter {
    private final Context context;

    public DefaultMediaWriter(Context context, FrameListener listener, Uri output) throws IOException {
        super(listener, output);
        this.context = context;
    }

    @Override
    protected BaseTask createDecoder(CountDownLatch latch, DecodeContext decodeContext, AtomicBoolean done) {
        return new MultiVideoDecoder(this, context, latch, decodeContext, listener, done);
    }
}
