/*
 * Draws a sticker texture with mirroring, rotation about the texture center and overlay alpha, and
 * sizes it to a quarter of the canvas width.
 */
package app.video.filter;

import android.net.Uri;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;
import app.util2.AngleUtils;

public class StickerOverlay extends GlOverlay {
    @Override
    protected String getFragmentShaderSource() {
        // At angle 0 the formulas reduce to coordX=xx and coordY=yy; at a quarter turn they give
        // coordX=yy and coordY=1-xx, so sampling rotates about (0.5, 0.5). Texels with alpha
        // exactly 1.0 take the overlay alpha, and partly transparent texels keep their own.
        return "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float flipH;\n uniform float flipV;\n uniform float angle;\n uniform float alpha; \nvoid main() { \n float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n float coordY= 0.5 + (sin(angle)+-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n vec4 texel=texture2D(inputImageTexture, vec2(coordX, coordY));\n float fAlpha=texel.a==1.0?alpha:texel.a;\n gl_FragColor=vec4(texel.rgb, fAlpha); \n}\n";
    }

    public StickerOverlay(Uri uri, int i) {
        super(uri, i, 0, 1);
    }

    // scales the sticker to a quarter of the canvas width
    @Override
    protected void updateFitScale() {
        // Example: view width 1080 and content width 540 give scale 0.5, content width 270 and
        // scaleX 0.25; height is scaled by the same factor, so the aspect ratio is kept.
        float scale = getViewWidth() / 4.0f / getContentWidth();
        setContentWidth(getContentWidth() * scale);
        setContentHeight(getContentHeight() * scale);
        this.scaleX = getContentWidth() / getViewWidth();
        this.scaleY = getContentHeight() / getViewHeight();
    }

    @Override
    protected void bindUniforms() {
        GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.programId, "inputImageTexture"), this.textureUnit);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "flipH"), this.mirrorX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "flipV"), this.mirrorY);
        // orientation is converted to radians for the shader's cos and sin.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "angle"), AngleUtils.toRadians(this.orientation));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "alpha"), this.alpha);
    }
}
