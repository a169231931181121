/*
 * Draws a frame from an external OES texture as a GL overlay, using a texture transform matrix
 * that the caller fills through the array returned by getStMatrix and that bindUniforms uploads on
 * every bind. Width, height, zoom and rotation go to the GlOverlay base. Frame index and the start
 * and end fractions (0 and 1 by default) are plain fields read back through the OverlayItemView
 * methods. The mirrored flag only picks which fragment shader is compiled.
 */
package app.preview;

import android.opengl.GLES20;

import app.gl.ShaderSource;
import app.ui.gl.GlOverlay;

import photo.edit.OverlayItemView;

public class FrameRenderer extends GlOverlay implements OverlayItemView {
    private int frameIndex;
    private float startFraction;
    private float endFraction = 1.0f;
    private final boolean mirrored;
    /**
     * The array is handed out, not copied, so whatever a caller writes through getStMatrix is what
     * bindUniforms sends as uSTMatrix.
     */
    private final float[] stMatrix;

    public FrameRenderer() {
        // Public construction always uses the non-mirrored fragment shader.
        this(false);
    }

    private FrameRenderer(boolean mirrored) {
        super(null, 2, -1, 1);
        this.mirrored = mirrored;
        this.stMatrix = new float[16];
    }

    public void setAlpha(float alpha) {
    }

    public void setHeight(float height) {
        setContentHeight(height);
    }

    @Override
    public float getRotation() {
        return this.rotation;
    }

    @Override
    protected String getFragmentShaderSource() {
        return this.mirrored ? ShaderSource.cameraExternalShader : ShaderSource.externalShader;
    }

    @Override
    protected String getVertexShaderSource() {
        // The shader maps vPosition from the -1..1 quad to 0..1 before applying uSTMatrix. For
        // example, x = -1 gives (1 - 1) / 2 = 0 and x = 1 gives 1, so the matrix receives standard
        // texture coordinates.
        return "uniform mat4 uMVPMatrix;\nattribute vec4 vPosition;\nuniform mat4 uSTMatrix;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = uMVPMatrix * vPosition;\n    vec4 tempVec= vec4((1.0+vPosition.x)/2.0, (1.0+vPosition.y)/2.0, 0.0, 1.0);\n    textureCoordinate = (uSTMatrix * tempVec).xy;\n}\n";
    }

    public float getWidth() {
        return getContentWidth();
    }

    public float getHeight() {
        return getContentHeight();
    }

    @Override
    public int getEffectIndex() {
        return this.frameIndex;
    }

    public float getTranslationX() {
        return 0.0f;
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        // The uniform location is looked up on every bind. GLES 2.0 requires transpose to be
        // false, so stMatrix is read as column-major.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.programId, "uSTMatrix"), 1, false, this.stMatrix, 0);
    }

    public void setSkew(float angle) {
    }

    public float[] getStMatrix() {
        return this.stMatrix;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setWidth(float width) {
        setContentWidth(width);
    }

    /** Fits the frame to its cell again, after the cell, the video's size or the fit mode changed. */
    public void updateMatrix() {
        setViewSize(getViewWidth(), getViewHeight());
    }

    /** Fits the frame to its cell again for the video's size, keeping the draft's offset, zoom and rotation. */
    public void restartRender() {
        setResetPending(false);
        updateMatrix();
    }

    @Override
    public float getStartFraction() {
        return this.startFraction;
    }

    @Override
    public float getEndFraction() {
        return this.endFraction;
    }

    @Override
    public void setStartFraction(float startFraction) {
        this.startFraction = startFraction;
    }

    @Override
    public void setEndFraction(float endFraction) {
        this.endFraction = endFraction;
    }

    @Override
    public float getScale() {
        return getZoom();
    }

    @Override
    public void setScale(float scale) {
        setZoom(scale);
    }

    @Override
    public int getOverlayType() {
        return 0;
    }

    public float getTranslationY() {
        return 0.0f;
    }

    @Override
    public void setRotation(float angle) {
        this.rotation = angle;
    }
}
