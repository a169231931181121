package filter;

import android.net.Uri;

import app.ui.gl.GlOverlay;

/**
 * Shows a rendered picture (a framebuffer's texture) over the whole view, through the background
 * operations set on it.
 */
public class BackgroundRenderer extends GlOverlay {

    private int mode;

    public BackgroundRenderer(Uri uri, int mode) {
        super(uri, -1, 0, 2);
        this.mode = mode;
        // A framebuffer's texture is bottom-up.
        mirrorY = 1.0f;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The texture to show. */
    public void setTextureId(int textureId) {
        this.textureId = textureId;
        this.inputTextureId = textureId;
    }
}
