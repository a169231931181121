/*
 * A non-interactive GL overlay that masks rounded corners. The shader discards every fragment
 * except those in a corner box that lie beyond a quarter circle of the given radius, and fills
 * those with a solid color or texture samples. sampleMode chooses the fill and reaches the shader
 * as param: 0 is solid color, 0.5 samples through rect, 0.25 samples scaled by the sample start
 * and scale values, and 1.0 tiles the texture 4×4. setOperation picks the mode from the first
 * element's type, while setColor resets it to solid color.
 */
package overlay;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.ui.gl.GlOverlay;
import background.model.BackgroundModel;
import model.Thumbnail;
import pattern.PatternAsset;

public class RoundedCornerOverlay extends GlOverlay {
    private float red;
    private float green;
    private float blue;
    private float ratioW;
    private float ratioH;
    private float radius;
    private float sampleMode;
    private RectF rect;

    public RoundedCornerOverlay() {
        super();
        panEnabled = false;
        rotationEnabled = false;
        zoomEnabled = false;
        setColor(-7829368);
        sampleMode = 0;
        // Ratios of 1 leave the radius unscaled on both texture axes.
        ratioW = ratioH = 1;
    }

    @Override
    protected String getFragmentShaderSource() {
        // A fragment is in a corner box when it lies within radius times ratio of two edges, and
        // inside that box it is drawn only when farther than radius from the corner center after
        // dividing by the ratios. With radius 0.1 and ratios 1, (0.02, 0.02) is about 0.113 from
        // (0.1, 0.1) and is drawn, while (0.05, 0.05) is about 0.071 away and is discarded. param
        // is compared with the exact values 0.5, 0.25 and 1.0, and any other value keeps the solid
        // color.
        return "precision mediump float;\n"
                +" varying vec2 textureCoordinate;\n"
                +" uniform sampler2D inputImageTexture;\n"
                +" uniform vec3 color;\n"
                +" uniform float param;\n"
                +" uniform float ratioW;\n"
                +" uniform float ratioH;\n"
                +" uniform float radius;\n"
                +" uniform vec4 rectf;\n"
                +" uniform float sX; // start of x and y. \n"
                +" uniform float sY; \n"
                +" uniform float fW;  //sample proportionally \n"
                +" uniform float fH; \n"
                +" void main() { \n"
                +" float s=textureCoordinate.s; \n"
                +" float t=textureCoordinate.t; \n"
                +" float alpha=0.0;"
                +" if(abs(s-0.5)>(0.5-radius*ratioW) && abs(t-0.5)>(0.5-radius*ratioH)){\n"
                +"   float cx, cy;\n"
                +"   if(s<0.5){cx=radius*ratioW;}else{cx=1.0-radius*ratioW;}\n"
                +"   if(t<0.5){cy=radius*ratioH;}else{cy=1.0-radius*ratioH;}\n"
                +"   if(length(vec2((s-cx)/ratioW, (t-cy)/ratioH))>radius){alpha=1.0;}\n"
                +" }\n"
                +" if(alpha==1.0){"
                +"     vec3 texel=color;\n"
                +"     vec2 coord=vec2(rectf.x+rectf.z*textureCoordinate.s, rectf.y+rectf.w*textureCoordinate.t);\n"
                +"     if(param==0.5){texel=texture2D(inputImageTexture, coord).rgb;}\n"
                +"     else if(param==0.25){texel=texture2D(inputImageTexture, vec2(sX+coord.x*fW, sY+coord.y*fH)).rgb;}\n"
                +"     else if(param==1.0){texel=texture2D(inputImageTexture, fract(coord*4.0)).rgb;}\n"
                +"     gl_FragColor = vec4(texel, alpha);"
                +"   }else{discard;}\n"
                +"}\n"
        ;
    }

    @Override
    public void setOperation(boolean actived, Thumbnail... elements) {
        super.setOperation(actived, elements);
        // Null or empty elements leave the sampling mode unchanged.
        if (elements != null && elements.length > 0) {
            // Uri-backed backgrounds use the scaled sampling path, patterns tile, and anything
            // else samples directly.
            if (elements[0] instanceof BackgroundModel && ((BackgroundModel)elements[0]).isFromUri()){
                sampleMode = 0.25f;
            }else if(elements[0] instanceof PatternAsset){
                sampleMode = 1;
            }else{
                sampleMode = 0.5f;
            }
        }
    }

    @Override
    protected void bindUniforms() {
        // Textures and sampling uniforms are bound only in textured modes, because in solid-color
        // mode the shader never reads inputImageTexture.
        if(boundTextures.size()>0 && sampleMode != 0) {
            for (int i = 0; i < boundTextures.size(); i++) {
                // Each entry's key is an offset from texture unit 0 and its value is the texture
                // id bound there; the sampler itself always reads unit 0.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + boundTextures.keyAt(i));
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, boundTextures.valueAt(i));
            }
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sX"), insetX);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sY"), insetY);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fW"), baseScaleX);
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fH"), baseScaleY);
        }
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "ratioW"), ratioW);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "ratioH"), ratioH);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "radius"), radius);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "param"), sampleMode);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "color"), red,green,blue);
        // Without a rect, the rectf uniform is not set here and keeps whatever value the program
        // last held.
        if(rect!=null){
            GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "rectf"), rect.left,rect.top,rect.right,rect.bottom);
        }
    }

    public void setColor(int color){
        // Takes the RGB bytes of an ARGB int, ignores alpha and divides by 255, so 0x33 becomes
        // 0.2 and 0xFF 1.0.
        blue = color  & 0xFF;
        green = (color >> 8) & 0xFF;
        red = (color >> 16) & 0xFF;
        red = red/255;
        green = green/255;
        blue = blue/255;
        // Switches back to solid color, so setOperation must run afterwards to restore texturing.
        sampleMode = 0;
    }

    public void setRadius(float radius) {
        // Measured in texture-coordinate units; the shader scales it by ratioW and ratioH on each
        // axis.
        this.radius = radius;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setRatio(float ratioW, float ratioH) {
        this.ratioW = ratioW;
        this.ratioH = ratioH;
    }
}
