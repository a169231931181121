/*
 * Grows a desTexel band outward from the middle row where abs(t - 0.5) < blendAlpha, covering the
 * frame by blendAlpha 0.5.
 */
package app.transition;

public class RectHDualTransition extends TransitionBase{
    public RectHDualTransition(){
        transitionName="RectHTransition";
    }

    @Override
    public String getShaderBody() {
        // desTexel slides in from the left and is black where s > blendAlpha.
        return "if( s <= blendAlpha ){\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n" +
                "}else{\n" +
                " desTexel = vec3(0.0);\n" +
                "}\n" +
                "if(abs(t-0.5) < blendAlpha){\n" +
                "texel=desTexel;\n" +
                "}else{\n" +
                "texel=srcTexel;\n" +
                "}\n";
    }
}
