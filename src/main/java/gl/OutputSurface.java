/*
 * Wraps a new OES texture in a SurfaceTexture and a Surface that a decoder can render into. Frames
 * arrive through onFrameAvailable, which sets a flag under frameLock and wakes any waiter;
 * awaitNewImage blocks on that flag and then latches the frame into the texture with
 * updateTexImage. updateTexImage needs the GL context that owns the texture to be current on the
 * calling thread.
 */
package gl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.gl.GlTextureUtils;

/** The decoder's output: an external (OES) texture behind a SurfaceTexture, updated frame by frame. */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private final Object frameLock = new Object();
    private final int textureId;
    private final SurfaceTexture surfaceTexture;
    private final Surface surface;
    private boolean frameAvailable;

    public OutputSurface(StringBuilder log) {
        textureId = GlTextureUtils.createOesTexture(log);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureId() {
        return textureId;
    }

    /** Waits up to 2.5 s for the next decoded frame and latches it into the texture. */
    public void awaitNewImage() throws InterruptedException {
        synchronized (frameLock) {
            long end = System.currentTimeMillis() + 2500;
            // Loops to cope with spurious wakeups and recomputes the time left on each pass, so
            // the total wait stays at 2.5 s.
            while (!frameAvailable) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                frameLock.wait(left);
            }
            // Clears the flag so the next call waits for the next frame instead of returning at
            // once.
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public void release() {
        surface.release();
        surfaceTexture.release();
        GlTextureUtils.deleteTexture(textureId);
    }
}
