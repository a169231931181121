/*
 * Shows desTexel where abs(t - 0.5) >= 1 - blendAlpha, so nothing changes before blendAlpha 0.5;
 * shares transitionName with RectH2DualTransition.
 */
package app.transition;

public class RectH2SimpleTransition extends TransitionBase{

    public RectH2SimpleTransition(){
        transitionName="RectH2Transition";
    }
    @Override
    public String getShaderBody() {
        return "if(abs(t-0.5) >=1.0- blendAlpha){\n" +
                " texel=desTexel;\n" +
                "}else{\n" +
                " texel=srcTexel;\n" +
                "}\n";
    }

}
