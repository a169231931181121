package pipeline;

import android.graphics.SurfaceTexture;

/** What a decoder task tells the render service: the GL surface is current, the frame size, and each frame to draw. */
public interface FrameListener {

    void onDecodeStarted();

    void onSizeChanged(int width, int height);

    void renderFrame(SurfaceTexture surfaceTexture, long timestamp);
}
