/*
 * Shows a caller-supplied bitmap as a texture, sampled through offset sX, sY and scale fW, fH.
 * setBitmap only stores the bitmap; the texture is built, or rebuilt, in onViewSizeChanged.
 * onUpdate does nothing until that has happened, so the bitmap must be set before the next size
 * change.
 */
package app.video.filter;

import android.graphics.Bitmap;

import app.ui.gl.GlOverlay;
import app.gl.GlTextureUtils;

public class DrawingLayer extends GlOverlay {
    private static String fragmentShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform float fW;  //sample proportionally \n uniform float fH; \n uniform float sX; // start of x and y. \n uniform float sY; \nvoid main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n vec4 texel=texture2D(inputImageTexture, vec2(coordX, coordY));\n gl_FragColor= texel; \n}\n";
    private Bitmap bitmap;
    private boolean bitmapReady;

    public DrawingLayer() {
        super(null, 0, 0, 0);
        this.rotated = true;
        this.bitmapReady = false;
    }

    @Override
    public void onUpdate() {
        if (this.bitmapReady) {
            super.onUpdate();
        }
    }

    @Override
    protected String getFragmentShaderSource() {
        return fragmentShader;
    }

    public void reset() {
        // The stored bitmap is kept, so the next onViewSizeChanged uploads it again and turns
        // updates back on.
        unload();
        this.bitmapReady = false;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        if (this.bitmap == null) {
            return;
        }
        setContentWidth(this.bitmap.getWidth());
        setContentHeight(this.bitmap.getHeight());
        // The previous texture is deleted before the new one is loaded, so repeated size changes
        // do not pile up textures.
        GlTextureUtils.deleteTexture(this.inputTextureId);
        this.inputTextureId = GlTextureUtils.loadTexture(this.bitmap);
        this.textureLoaded = true;
        this.bitmapReady = true;
    }
}
