/*
 * Draws an existing texture, given by its id and texture unit, through the base overlay's default
 * shader.
 */
package app.video.filter;

import app.ui.gl.GlOverlay;

public class RenderPass extends GlOverlay {
    public RenderPass(int textureUnit, int inputTextureId) {
        super(null, 3, textureUnit, 1);
        this.inputTextureId = inputTextureId;
    }
}
