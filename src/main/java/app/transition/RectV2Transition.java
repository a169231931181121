/*
 * desTexel grows inward from the left and right s edges where abs(s - 0.5) >= 1 - blendAlpha,
 * starting only after blendAlpha 0.5.
 */
package app.transition;

public class RectV2Transition extends TransitionBase{

    public RectV2Transition(){
        transitionName= "RectV2Transition";
    }
    @Override
    public String getShaderBody() {
        return "if(abs(s-0.5) >= 1.0- blendAlpha){\n" +
                "texel=desTexel;\n" +
                "}else{\n" +
                "texel=srcTexel;\n" +
                "}\n";
    }
}
