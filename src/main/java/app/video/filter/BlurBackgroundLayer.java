/*
 * Extends the background layer with an image background that is decoded from a URI, optionally
 * blurred on the CPU, and uploaded as a texture. The texture is then sampled through an offset and
 * scale (sX, sY, fW, fH) applied on top of the crop rectangle. URI backgrounds use mode 0.25,
 * which the shader draws like 0.5 with a single sample. Other thumbnails fall back to the parent's
 * mode choice and texture loading, with the offset reset to zero and the scale reset to one.
 * loadOverlayTextures stores the texture in boundTextures, which the parent's bindUniforms binds
 * whenever the mode is not 0.0.
 */
package app.video.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import background.model.BackgroundModel;
import app.gl.GlTextureUtils;
import logging.Logger;
import model.Thumbnail;
import app.util2.AngleUtils;
import app.util2.BlurUtils;
import app.util2.ImageUtils;

public class BlurBackgroundLayer extends BackgroundLayer {
    /**
     * Blur strength; loadOverlayTextures multiplies it by 50 and truncates to get the blur radius,
     * so the default 0.5 gives 25 and 0.37 gives 18.
     */
    private float blurRadius;

    @Override
    public void setMirrorY(float f) {
        this.mirrorY = f;
    }

    @Override
    protected String getFragmentShaderSource() {
        // Every mode except 0.0 computes coordX = sX + rectf.x*fW + xx*fW*rectf.z; with sX=0, fW=1
        // and the default crop this reduces to the mirrored coordinate xx.
        return "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 color;\n uniform float param;\n uniform vec4 rectf;\n uniform float sX; // start of x and y. \n uniform float sY; \n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float flipH;\n uniform float flipV;\n uniform float angle;\n void main() { \n float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n\tfloat coordX= sX + rectf.x*fW + xx*fW*rectf.z;\n\tfloat coordY= sY + rectf.y*fH + yy*fH*rectf.w;\n if(param==0.0){ gl_FragColor = vec4(color, 1.0); }\n else if(param==0.5 || param==0.25){ gl_FragColor = texture2D(inputImageTexture, vec2(coordX, coordY)); }\n else if(param==1.0){        gl_FragColor = texture2D(inputImageTexture, fract(vec2(coordX, coordY)*4.0)); }\n}\n";
    }

    public BlurBackgroundLayer() {
        // Replaces the 0.0 left by the parent constructor's setColor call, so this layer starts in
        // image mode.
        this.paramValue = 0.25f;
        this.blurRadius = 0.5f;
    }

    @Override
    protected void loadOverlayTextures(Thumbnail thumbnail) {
        // Only URI-backed BackgroundModel thumbnails take this path; everything else goes to the
        // parent loader below.
        if ((thumbnail instanceof BackgroundModel) && ((BackgroundModel) thumbnail).isFromUri()) {
            Bitmap bitmap = ImageUtils.decodeSampled(((BackgroundModel) thumbnail).getUri(), 800, 800);
            if (bitmap != null) {
                // Content and original sizes come from the decoded bitmap and are set before
                // setViewSize, so that call sees the new dimensions.
                setContentWidth(bitmap.getWidth());
                setContentHeight(bitmap.getHeight());
                setOriginalWidth(bitmap.getWidth());
                setOriginalHeight(bitmap.getHeight());
                this.rotated = true;
                setViewSize(getViewWidth(), getViewHeight());
                BackgroundModel backgroundModel = (BackgroundModel) thumbnail;
                Logger.log("OpenGLOverlay", "loadOpTextures isBlur:" + backgroundModel.isReady());
                // Blurring happens before upload, so the texture holds the blurred pixels;
                // gradients and models that are not ready are uploaded without blur.
                if (backgroundModel.isReady() && !backgroundModel.isGradient()) {
                    BlurUtils.blurBitmap(bitmap, (int) (this.blurRadius * 50.0f), true);
                }
                int loadTexture = GlTextureUtils.loadTexture(bitmap);
                // The bitmap is recycled right after upload whether or not the upload succeeded,
                // so it must not be used afterwards.
                bitmap.recycle();
                // A failed upload is only noted in description; nothing is stored, so the parent's
                // bindUniforms has no texture for this thumbnail.
                if (loadTexture == -1) {
                    StringBuilder sb = this.description;
                    sb.append(" loadOpTextures() textureId == -1");
                    return;
                }
                // The key is the texture unit that the parent's bindUniforms activates for this
                // texture.
                this.boundTextures.put(thumbnail.getTextureSlotOffset(), loadTexture);
                return;
            }
            // A null decode returns without changing boundTextures or sizes.
            return;
        }
        // Zero offset and unit scale make the sX, sY, fW and fH terms in the shader neutral for
        // non-URI content.
        this.insetY = 0.0f;
        this.insetX = 0.0f;
        this.baseScaleX = 1.0f;
        this.baseScaleY = 1.0f;
        super.loadOverlayTextures(thumbnail);
    }

    @Override
    protected void bindUniforms() {
        // The parent uploads mode, color, crop and mirror flags first, and this layer's extra
        // uniforms follow.
        super.bindUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "sX"), this.insetX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "sY"), this.insetY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "fW"), this.baseScaleY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "fH"), this.baseScaleX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "flipH"), this.mirrorX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "flipV"), this.mirrorY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "angle"), AngleUtils.toRadians(this.orientation));
    }

    @Override
    protected void applyItemType(Thumbnail... thumbnailArr) {
        if (thumbnailArr == null || thumbnailArr.length <= 0) {
            return;
        }
        if ((thumbnailArr[0] instanceof BackgroundModel) && ((BackgroundModel) thumbnailArr[0]).isFromUri()) {
            this.paramValue = 0.25f;
        } else {
            super.applyItemType(thumbnailArr);
        }
    }

    public void setBlurStrength(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void resetFlipV() {
        // With flipV at 1.0 the shader samples 1-t, which mirrors the image vertically.
        this.mirrorY = 1.0f;
    }
}
