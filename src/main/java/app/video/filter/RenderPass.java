package app.video.filter;

import app.ui.gl.GlOverlay;

public class RenderPass extends GlOverlay {
    public RenderPass(int i, int i2) {
        super(null, 3, i, 1);
        this.inputTextureId = i2;
    }
}
