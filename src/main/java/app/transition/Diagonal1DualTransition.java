/*
 * Sweeps a diagonal edge t + s = 2 * blendAlpha from corner (0, 0) toward (1, 1), with desTexel
 * behind it; at blendAlpha 0.5 the edge lies on s + t = 1.
 */
package app.transition;

public class Diagonal1DualTransition extends TransitionBase{
    public Diagonal1DualTransition(){
        transitionName="Diagonal1Transition";
    }
    @Override
    public String getShaderBody() {
        // desTexel slides in from the left and is black where s > blendAlpha.
        return "if( s <= blendAlpha ){\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n" +
                "}else{\n" +
                " desTexel = vec3(0.0);\n" +
                "}\n" +
                "if(t+s<(blendAlpha*2.0)){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}";

    }
}
