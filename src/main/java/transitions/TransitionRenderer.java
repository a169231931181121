package transitions;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.gl.ShaderSource;
import app.ui.gl.GlOverlay;

/**
 * Draws one photo changing into the next: the transition's shader (and the filter's after it) between two photo
 * textures. The transitions of app.transition read s and t (the pixel), srcTexel and desTexel (the two photos there),
 * blendAlpha (0 to 1), cllCoord1/cllCoord2 (a pixel's place in each photo) and inputImageTexture1/7, and write texel.
 */
public class TransitionRenderer extends GlOverlay {

    private static final String FRAGMENT = "precision mediump float;\n"
            + " varying mediump vec2 textureCoordinate;\n"
            + ShaderSource.uniformsHeader
            + " uniform float blendAlpha;\n"
            + " uniform vec4 rect1;\n"
            + " uniform vec4 rect2;\n"
            + " float s;\n float t;\n vec3 srcTexel;\n vec3 desTexel;\n"
            + " vec2 cllCoord1(float x, float y){return vec2(rect1.x + x*rect1.z, rect1.y + y*rect1.w);}\n"
            + " vec2 cllCoord2(float x, float y){return vec2(rect2.x + x*rect2.z, rect2.y + y*rect2.w);}\n"
            + ShaderSource.headPlacer
            + "void main() { \n"
            + " s = textureCoordinate.s;\n t = textureCoordinate.t;\n"
            + " srcTexel = texture2D(inputImageTexture1, cllCoord1(s, t)).rgb;\n"
            + " desTexel = texture2D(inputImageTexture7, cllCoord2(s, t)).rgb;\n"
            + " texel = srcTexel;\n"
            + ShaderSource.bodyPlacer
            + " gl_FragColor = vec4(texel, 1.0); \n"
            + "}\n";

    private int srcTexture = -1;
    private int dstTexture = -1;
    private final RectF srcRect = new RectF(0, 0, 1, 1);
    private final RectF dstRect = new RectF(0, 0, 1, 1);
    private float progress;

    @Override
    protected String getFragmentShaderSource() {
        return FRAGMENT;
    }

    /** The two photos' textures: the one shown and the next. */
    public void setTextures(int srcTexture, int dstTexture) {
        this.srcTexture = srcTexture;
        this.dstTexture = dstTexture;
    }

    /** The part of each photo shown, as (start x, start y, width, height) in texture coordinates. */
    public void setTextureCoords(RectF src, RectF dst) {
        srcRect.set(src);
        dstRect.set(dst);
    }

    /** How far the change is, 0 (the photo shown) to 1 (the next). */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTexture);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, dstTexture);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blendAlpha"), progress);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "rect1"), srcRect.left, srcRect.top, srcRect.right, srcRect.bottom);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "rect2"), dstRect.left, dstRect.top, dstRect.right, dstRect.bottom);
    }
}
