/*
 * Fills desTexel in from the top and bottom t edges only after blendAlpha passes 0.5; at 0.75,
 * every pixel with abs(t - 0.5) >= 0.25 shows it.
 */
package app.transition;

public class RectH2DualTransition extends TransitionBase{

    public RectH2DualTransition(){
        transitionName="RectH2Transition";
    }
    @Override
    public String getShaderBody() {
        // desTexel first slides in from the right and is black where s <= 1 - blendAlpha.
        return "if( s <= (1.0-blendAlpha) ){\n" +
                " desTexel = vec3(0.0);\n" +
                "}else{\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n" +
                "}\n" +
                "if(abs(t-0.5) >=1.0- blendAlpha){\n" +
                " texel=desTexel;\n" +
                "}else{\n" +
                " texel=srcTexel;\n" +
                "}\n";
    }

}
