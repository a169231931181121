package app.video.filter;

import android.opengl.GLES20;

import app.ui.gl.GlOverlay;

public class SnapshotLayer extends GlOverlay {
    protected static String fragmentShader = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform float w;\n uniform float h;\n void main() { \n  float ds=abs(textureCoordinate.s-0.5);\n  float dt=abs(textureCoordinate.t-0.5);\n  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(0.617, 0.046, 0.0625, 1.0); }else{discard;}}\n";
    private float heightRatio;
    private float widthRatio;

    public SnapshotLayer() {
        super(null, -1, -1, -1);
    }

    @Override
    protected String getVertexShaderSource() {
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "w"), this.widthRatio);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.programId, "h"), this.heightRatio);
    }

    public void setBorderSize(float f) {
        this.widthRatio = f / (getContentWidth() * this.zoom);
        this.heightRatio = f / (getContentHeight() * this.zoom);
    }
}
