package app.video.filter;

import android.net.Uri;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;

public class TextureUnitFilter extends GlOverlay {
    private int textureId2;
    private int textureUnit2;

    public TextureUnitFilter(Uri uri, int i) {
        super(uri, i);
    }

    public void setTextureId(int i) {
        this.textureId2 = i;
    }

    public void setTextureUnit(int i) {
        this.textureUnit2 = i;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glActiveTexture(this.textureUnit2 + 33984);
        GLES20.glBindTexture(3553, this.textureId2);
    }
}
