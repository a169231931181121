package app.collage;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.os.Handler;
import android.view.Surface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;

/**
 * The codec's surfaces, played by the harness on top of Robolectric's MediaCodec (which passes buffers through and
 * has no surfaces): a buffer that a decoder releases to its output surface tells that surface's SurfaceTexture a
 * frame is available, and an encoder fed by its input surface ends its stream when told to. What is drawn is not
 * encoded: the encoder's output holds no frames. A Surface made on a SurfaceTexture carries its name.
 */
@Implements(MediaCodec.class)
public class CodecSurfaces extends ShadowMediaCodec {

    private static final Map<String, Runnable> frameAvailable = new ConcurrentHashMap<>();

    @RealObject private MediaCodec codec;
    private Surface surface;

    @Override
    @Implementation
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto, Object descrambler, int flags) {
        this.surface = surface;
        super.native_configure(keys, values, surface, crypto, descrambler, flags);
    }

    @Override
    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
        super.releaseOutputBuffer(index, render);
        Runnable frame = render && surface != null ? frameAvailable.get((String) ReflectionHelpers.getField(surface, "mName")) : null;
        if (frame != null) frame.run();
    }

    @Implementation
    protected void signalEndOfInputStream() {
        codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** Remembers each SurfaceTexture's frame listener, for the decoder that draws into it. */
    @Implements(SurfaceTexture.class)
    public static class Texture extends ShadowSurfaceTexture {
        @RealObject private SurfaceTexture texture;

        @Implementation
        protected void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener, Handler handler) {
            frameAvailable.put(texture.toString(), () -> listener.onFrameAvailable(texture));
        }
    }
}
