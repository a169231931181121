/*
 * Adds a second texture to the base overlay: after the base binds its own uniforms, textureId2 is
 * bound on textureUnit2. Both fields are 0 until their setters are called, and unit textureUnit2
 * is left active afterwards.
 */
package app.video.filter;

import android.net.Uri;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;

public class TextureUnitFilter extends GlOverlay {
    private int textureId2;
    private int textureUnit2;

    public TextureUnitFilter(Uri uri, int textureUnit) {
        super(uri, textureUnit);
    }

    public void setTextureId(int textureId) {
        this.textureId2 = textureId;
    }

    public void setTextureUnit(int textureUnit) {
        this.textureUnit2 = textureUnit;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glActiveTexture(this.textureUnit2 + GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId2);
    }
}
