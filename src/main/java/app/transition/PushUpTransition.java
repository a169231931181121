/*
 * Builds a shader snippet that shifts both images along t. With blendAlpha 0.3, rows where t<0.7
 * sample the first texture at t+0.3, and the remaining rows sample the seventh texture at t-0.7.
 */
package app.transition;

public class PushUpTransition extends TransitionBase {
    public PushUpTransition() {
        transitionName = "PushUp";
    }

    @Override
    public String getShaderBody() {
        return "if(t < (1.0-blendAlpha)){\n" +
                " texel = texture2D(inputImageTexture1, cllCoord1(s, t+blendAlpha)).rgb;\n}" +
                "else{\n" +
                " texel = texture2D(inputImageTexture7, cllCoord2(s, t + blendAlpha -1.0 )).rgb;\n" +
                "}\n";
    }
}
