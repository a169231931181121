package overlays;

import android.graphics.Bitmap;
import android.net.Uri;

import app.gl.GlTextureUtils;

import logging.Logger;

public class GifOverlay extends ScalableOverlay {
    protected int[] frameDelays;
    protected Bitmap[] frames;
    private int[] frameTextures;
    private boolean animated = false;
    private int totalDuration = 0;

    public GifOverlay(Uri uri) {
        super(uri, 3);
    }

    @Override
    public void onUpdate() {
    }

    public void advanceFrame(long time) {
        if (!this.animated || this.totalDuration <= 0) {
            return;
        }
        long position = time % this.totalDuration;
        int texture = 0;
        int elapsed = 0;
        for (int index = 0; index < this.frameTextures.length; index++) {
            elapsed += this.frameDelays[index];
            if (position <= elapsed) {
                texture = this.frameTextures[index];
                break;
            }
        }
        this.inputTextureId = texture;
        this.textureId = texture;
        super.onUpdate();
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        Logger.log("OpenGLOverlay", "GifOverlay load()");
        prepareTextures();
        Bitmap[] frameBitmaps = this.frames;
        boolean hasFrames = false;
        if (frameBitmaps != null && frameBitmaps.length > 0) {
            hasFrames = true;
        }
        this.animated = hasFrames;
        if (hasFrames) {
            int[] oldTextures = this.frameTextures;
            if (oldTextures != null) {
                GlTextureUtils.deleteTextures(oldTextures);
            }
            this.totalDuration = 0;
            int length = this.frames.length;
            if (length > 0) {
                this.frameTextures = new int[length];
                for (int index = 0; index < length; index++) {
                    this.totalDuration += this.frameDelays[index];
                    Bitmap bitmap = this.frames[index];
                    if (bitmap != null) {
                        this.frameTextures[index] = GlTextureUtils.loadTexture(bitmap);
                        if (index == 0) {
                            Logger.log("OpenGLOverlay", "width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                            setContentWidth(bitmap.getWidth());
                            setContentHeight(bitmap.getHeight());
                            setOriginalWidth(bitmap.getWidth());
                            setOriginalHeight(bitmap.getHeight());
                        }
                        bitmap.recycle();
                    }
                }
                this.textureId = this.frameTextures[0];
                this.inputTextureId = this.frameTextures[0];
                this.textureLoaded = true;
            }
        }
    }

    protected void prepareTextures() {
        throw null;
    }
}
