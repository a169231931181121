/*
 * Adds a texture pair to GlOverlay so an android.media.effect Effect can be previewed, then
 * committed or dropped. textureIds[0] holds the current image and textureIds[1] receives the
 * effect output. swapTextures commits the output as the new image.
 */
package app.ui.gl;

import android.media.effect.Effect;
import android.net.Uri;
import android.opengl.GLES20;

import logging.Logger;

public class EffectOverlay extends GlOverlay {

    protected int[] textureIds;
    protected boolean effectApplied;

    public EffectOverlay(Uri imagePath, int thumbPosition, int textureUnit, int mode) {
        super(imagePath, thumbPosition, textureUnit, mode);
        textureIds = new int[2];
        effectApplied = false;
    }

    @Override
    protected void bindUniforms() {
        // Samples the effect output while a preview is active, otherwise the current image.
        inputTextureId = !effectApplied ? textureIds[0] : textureIds[1];
        super.bindUniforms();
    }

    public void applyEffect(Effect effect) {
        Logger.debug("OpenGLOverlay", "applyEffect() orgTextureId:" + textureId + "  textureIds[0]:" + textureIds[0] + " textureIds[1]:" + textureIds[1]);

        effect.apply(textureIds[0], (int) getOriginalWidth(), (int) getOriginalHeight(), textureIds[1]);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        effectApplied = true;
    }

    public void cancelEffect() {
        Logger.debug("OpenGLOverlay", "cancel()");
        effectApplied = false;
    }

    public void swapTextures() {
        if(effectApplied) {
            int temp = textureIds[0];
            textureIds[0] = textureIds[1];
            textureIds[1] = temp;
            effectApplied = false;
        }
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        super.onViewSizeChanged(width, height);
        // After super's reload, the current inputTextureId becomes the effect source.
        textureIds[0] = inputTextureId;
        createSwapTexture();
    }

    protected void createSwapTexture() {
        int[] t = new int[1];
        // The old output is deleted only if it exists and is shared with neither the source nor
        // the loaded texture; a fresh name replaces it and any preview is cancelled.
        if (textureIds[1] != 0 && textureIds[1] != textureIds[0] && textureIds[1] != textureId) {
            GLES20.glDeleteTextures(1, textureIds, 1);
        }
        GLES20.glGenTextures(1, t, 0);
        textureIds[1] = t[0];
        effectApplied = false;
    }
}
