/*
 * Draws a full-frame background quad in one of three modes chosen by paramValue, which the
 * fragment shader compares exactly: 0.0 fills with a solid color, 0.5 samples the texture once
 * inside a crop rectangle with optional mirroring, and 1.0 repeats the cropped texture four times
 * on each axis. setColor switches to color mode, setOverlays picks a texture mode from the first
 * thumbnail's type, and setParamValue sets the mode directly. bindUniforms uploads the mode,
 * color, mirror flags and crop rectangle from these fields, so the shader sees a change only when
 * it next runs.
 */
package app.video.filter;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;
import app.media3.MediaItem;
import model.Thumbnail;

public class BackgroundLayer extends GlOverlay {
    private float colorBlue;
    private float colorGreen;
    private float colorRed;
    private final RectF cropRect;
    /**
     * Mode selector read by the shader; a value other than 0.0, 0.5 or 1.0 matches none of its
     * branches.
     */
    protected float paramValue;

    @Override
    protected String getFragmentShaderSource() {
        // In mode 0.5, mix with flipH at 1.0 replaces s by 1-s (flipV does the same for t), then
        // the coordinate becomes rectf.x + s*rectf.z, which is the identity for the default crop
        // (0, 0, 1, 1). In mode 1.0, fract(coord*4.0) wraps the coordinate, so s=0.3 samples 0.2
        // and the texture repeats four times across.
        return "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float param;\n uniform vec3 color;\n uniform float flipH;\n uniform float flipV;\n uniform vec4 rectf;\n void main() { \n     if(param==0.0){ gl_FragColor = vec4(color, 1.0); }\n     else if(param==0.5){          float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n         float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n\t        float coordX= rectf.x + xx*rectf.z;\n\t        float coordY= rectf.y + yy*rectf.w;\n         gl_FragColor = texture2D(inputImageTexture,vec2(coordX, coordY));       }\n     else if(param==1.0){ \t        float coordX= rectf.x + textureCoordinate.s*rectf.z;\n\t        float coordY= rectf.y + textureCoordinate.t*rectf.w;\n         gl_FragColor = texture2D(inputImageTexture, fract(vec2(coordX, coordY)*4.0));        }\n}\n";
    }

    public BackgroundLayer() {
        super(null, -1, 0, 1);
        this.panEnabled = false;
        this.zoomEnabled = false;
        this.rotationEnabled = false;
        // setColor also forces paramValue to 0.0, so a new layer starts in solid-color mode.
        setColor(-7829368);
        this.paramValue = 0.0f;
        // The layer owns this rectangle; setCropRect copies values into it rather than keeping the
        // caller's RectF.
        this.cropRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    }

    @Override
    public void setOverlays(Thumbnail... thumbnailArr) {
        super.setOverlays(thumbnailArr);
        // Runs after the base class stores the overlays, so the new thumbnail's type replaces any
        // color or mode set earlier.
        applyItemType(thumbnailArr);
    }

    @Override
    protected void bindUniforms() {
        // -1 means there is no input texture, and the sampler is pointed at inputTextureId only
        // when there is one.
        if (this.inputTextureId != -1) {
            GLES20.glActiveTexture(this.textureUnit + GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.inputTextureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(this.programId, "inputImageTexture"), this.textureUnit);
        }
        // Each bound texture is activated on the unit given by its key and the sampler is set to
        // that unit, so with several entries the last one wins; in color mode none of them are
        // bound.
        if (this.boundTextures.size() > 0 && this.paramValue != 0.0f) {
            for (int i = 0; i < this.boundTextures.size(); i++) {
                GLES20.glActiveTexture(this.boundTextures.keyAt(i) + GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.boundTextures.valueAt(i));
                GLES20.glUniform1i(GLES20.glGetUniformLocation(this.programId, "inputImageTexture"), this.boundTextures.keyAt(i));
            }
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "param"), this.paramValue);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(this.programId, "color"), this.colorRed, this.colorGreen, this.colorBlue);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "flipH"), this.mirrorX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "flipV"), this.mirrorY);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(this.programId, "rectf"), this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.bottom);
    }

    // 1.0 tiles the texture, 0.5 samples it once
    protected void applyItemType(Thumbnail... thumbnailArr) {
        // Null or empty input leaves the current mode unchanged.
        if (thumbnailArr == null || thumbnailArr.length <= 0) {
            return;
        }
        if (thumbnailArr[0] instanceof MediaItem) {
            this.paramValue = 1.0f;
        } else {
            this.paramValue = 0.5f;
        }
    }

    public void resetCrop() {
        this.cropRect.left = 0.0f;
        this.cropRect.top = 0.0f;
        this.cropRect.bottom = 1.0f;
        this.cropRect.right = 1.0f;
    }

    public void setColor(int i) {
        // Only the low 24 bits are read and the alpha byte is ignored. For example, an int with
        // 255 in bits 16-23 and zeros elsewhere gives red 1.0, green 0 and blue 0.
        this.colorBlue = i & 255;
        this.colorGreen = (i >> 8) & 255;
        this.colorRed = (i >> 16) & 255;
        this.colorRed /= 255.0f;
        this.colorGreen /= 255.0f;
        this.colorBlue /= 255.0f;
        this.paramValue = 0.0f;
    }

    public void setParamValue(float f) {
        this.paramValue = f;
    }

    /**
     * Copies the four edges, so later changes to the caller's RectF do not reach the layer.
     */
    public void setCropRect(RectF rectF) {
        this.cropRect.left = rectF.left;
        this.cropRect.top = rectF.top;
        this.cropRect.right = rectF.right;
        this.cropRect.bottom = rectF.bottom;
    }
}
