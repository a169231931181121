package effects;

import android.opengl.GLES20;

import app.gl.GlTextureUtils;
import app.ui.gl.GlOverlay;

/**
 * A blurred background made from a frame: a layer draws the frame into this small offscreen buffer, and onUpdate
 * draws it again blurred (a box of the given radius, in texels) into the texture that the background samples.
 */
public class FramebufferTexture extends GlOverlay {
    private static final int SIZE = 150;
    private final int[] framebuffers = new int[2];
    private int frameTexture;
    private int radius;

    public FramebufferTexture(int radius) {
        super(null, 0);
        this.radius = radius;
    }

    @Override
    protected String getFragmentShaderSource() {
        return "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
                + " uniform float radius;\n void main() {\n vec3 sum = vec3(0.0);\n"
                + " for (float x = -2.0; x <= 2.0; x += 1.0) { for (float y = -2.0; y <= 2.0; y += 1.0) {\n"
                + "  sum += texture2D(inputImageTexture, textureCoordinate + vec2(x, y) * radius / " + SIZE + ".0 / 2.0).rgb; } }\n"
                + " gl_FragColor = vec4(sum / 25.0, 1.0);\n}\n";
    }

    public void init() {
        reapplyOverlays();
    }

    /** Makes the buffer that a layer draws the frame into, and the one that holds the blur. */
    public void setupFramebuffer() {
        GLES20.glGenFramebuffers(2, framebuffers, 0);
        frameTexture = GlTextureUtils.createFboTexture(SIZE, SIZE, framebuffers[0], description);
        textureId = GlTextureUtils.createFboTexture(SIZE, SIZE, framebuffers[1], description);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        setInputTextureId(frameTexture);
        setContentWidth(SIZE);
        setContentHeight(SIZE);
        setViewSize(SIZE, SIZE);
    }

    public int getFramebufferId() {
        return framebuffers[0];
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    @Override
    public void onUpdate() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[1]);
        super.onUpdate();
    }

    @Override
    protected void bindUniforms() {
        super.bindUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "radius"), radius);
    }
}
