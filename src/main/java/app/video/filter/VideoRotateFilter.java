/*
 * Draws a video texture as a GL overlay that the fragment shader can mirror, rotate and fade.
 * updateFitScale fixes a width scale against the view and keeps the original aspect ratio.
 * bindUniforms then feeds the mirror flags, the orientation in radians and alpha into the shader.
 * The stored path is read back only through getPath.
 */
package app.video.filter;

import android.net.Uri;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;
import app.util2.AngleUtils;

public class VideoRotateFilter extends GlOverlay {
    private final String path;
    private float scale;

    public VideoRotateFilter(Uri contentUri, String path) {
        super(contentUri, 0, 0, 1);
        this.path =path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void updateFitScale() {
        // The scale is worked out only while it is still zero or a reset is pending, so later
        // calls reuse the same size. For example, with a 1000px view, 1200px of content gives
        // (1000-20)/1000 = 0.98, and 800px of content gives 0.8.
        if (resetPending || scale==0) {
            float media1Width = getContentWidth();
            float media2Width = getViewWidth();
            // Content wider than the view is shrunk to the view width minus a 20px margin
            scale =  (media1Width>media2Width?getViewWidth()-20:media1Width)/getViewWidth();
        }
        setContentWidth(scale * getViewWidth());
        // Height follows width by the original height/width ratio, so content 980px wide from a
        // 1920x1080 source becomes 551.25px high.
        setContentHeight(getContentWidth() * getOriginalHeight() / getOriginalWidth());
        // scaleX and scaleY give the content size as a fraction of the view size on each axis.
        scaleX = getContentWidth() / getViewWidth();
        scaleY = getContentHeight() / getViewHeight();
    }

    @Override
    protected String getFragmentShaderSource() {
        // mix() with flipH or flipV at 0 keeps a coordinate and at 1 mirrors it. The rotation
        // terms keep the texture centre fixed: at angle 0, coordX reduces to xx and coordY to yy.
        // Fully opaque texels take the uniform alpha, while partly transparent texels keep their
        // own alpha.
        return "precision mediump float;\n" +
        " varying vec2 textureCoordinate;\n" +
        " uniform sampler2D inputImageTexture;\n" +

        " uniform float flipH;\n" +
        " uniform float flipV;\n" +
        " uniform float angle;\n" +
        " uniform float alpha; \n" +

        // Mirror the coordinates first, then rotate them around the texture center
        "void main() { \n" +
        " float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n" +
        " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n" +

        " float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n" +
        " float coordY= 0.5 + (sin(angle)+-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n" +
        " vec4 texel=texture2D(inputImageTexture, vec2(coordX, coordY));\n" +
        " float fAlpha=texel.a==1.0?alpha:texel.a;\n" +
        " gl_FragColor=vec4(texel.rgb, fAlpha); \n" +
        "}\n";
    }

    @Override
    protected void bindUniforms() {
        // Bind Video
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
        // The texture is bound to the active unit, and the sampler uniform is then pointed at that
        // same unit number.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), textureUnit);

        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "flipH"), mirrorX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "flipV"), mirrorY);
        // The shader's cos and sin expect radians, so the orientation is converted before upload.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "angle"), AngleUtils.toRadians(orientation));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "alpha"), alpha);
    }
}
