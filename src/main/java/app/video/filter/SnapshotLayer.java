/*
 * Paints a solid border around the quad and discards the interior; setBorderSize sets the
 * thickness and setFillColor sets the color.
 */
package app.video.filter;

import android.graphics.Color;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;

public class SnapshotLayer extends GlOverlay {
    /**
     * ds and dt are distances from the center; with w=0.05, only fragments where s<0.05 or s>0.95
     * are painted, and h works the same way for t.
     */
    protected static String fragmentShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float w;\n uniform float h;\n uniform vec4 color;\n void main() { \n  float ds=abs(textureCoordinate.s-0.5);\n  float dt=abs(textureCoordinate.t-0.5);\n  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=color; }else{discard;}}\n";
    private float heightRatio;
    private float widthRatio;
    private int fillColor = 0xFF9D0C10;

    public SnapshotLayer() {
        super(null, -1, -1, -1);
    }

    @Override
    protected String getFragmentShaderSource() {
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "w"), this.widthRatio);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "h"), this.heightRatio);
        // The packed ARGB color is split into four 0..1 channels, including alpha.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(this.programId, "color"), Color.red(fillColor) / 255f,
                Color.green(fillColor) / 255f, Color.blue(fillColor) / 255f, Color.alpha(fillColor) / 255f);
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setBorderSize(float f) {
        // Turns a border size into a fraction of the zoomed content size: f=10 with content width
        // 200 and zoom 1 gives widthRatio 0.05. The ratio reflects the zoom at call time.
        this.widthRatio = f / (getContentWidth() * this.zoom);
        this.heightRatio = f / (getContentHeight() * this.zoom);
    }
}
