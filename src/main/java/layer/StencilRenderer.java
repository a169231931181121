package layer;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.gl.GlTextureUtils;
import app.ui.gl.GlOverlay;

/**
 * Draws one part of a shape collage's mask: the mask's alpha holds each pixel's part number, and
 * only the pixels of the part at the set level are drawn, so they can be written to the stencil.
 */
public class StencilRenderer extends GlOverlay {

    private Bitmap mask;
    private float level;

    public StencilRenderer() {
        super(null, -1, 0, 2);
    }

    @Override
    protected String getFragmentShaderSource() {
        return "precision mediump float;\n"
                + " varying vec2 textureCoordinate;\n"
                + " uniform sampler2D inputImageTexture;\n"
                + " uniform float level;\n"
                + "void main() {\n"
                + " float part = texture2D(inputImageTexture, textureCoordinate).a;\n"
                + " if (abs(part - level) > 0.5 / 256.0) { discard; }\n"
                + " gl_FragColor = vec4(1.0);\n"
                + "}\n";
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    /** The part number to draw, over 256. */
    public void setLevel(float level) {
        this.level = level;
    }

    /** Loads the mask into the texture. */
    @Override
    public void onViewSizeChanged(int width, int height) {
        if (mask != null) {
            GlTextureUtils.deleteTexture(inputTextureId);
            inputTextureId = GlTextureUtils.loadTexture(mask);
        }
    }

    @Override
    protected void bindUniforms() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), textureUnit);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "level"), level);
    }
}
