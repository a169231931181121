package playback;

import android.graphics.SurfaceTexture;

import app.callback2.EditorCallback;

/** The video preview's screen: it plays into the preview's surface, redraws it, and gives the playing position. */
public interface PlaybackCallbacks extends EditorCallback {

    void onSurfaceReady(SurfaceTexture surfaceTexture);

    void onSurfaceDestroyed();

    void onFrameAvailable(SurfaceTexture surfaceTexture);

    void requestRender();

    long getCurrentPositionMs();

    void onLayoutUpdated();
}
