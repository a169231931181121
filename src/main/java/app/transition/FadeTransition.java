/*
 * Cross-fades linearly: the result is srcTexel at blendAlpha 0, desTexel at 1, and an even mix at
 * 0.5.
 */
package app.transition;

public class FadeTransition extends TransitionBase {

    public FadeTransition()
    {
        transitionName = "FadeTransition";
    }


    @Override
    public String getShaderBody() {
        return "texel=mix(srcTexel, desTexel, blendAlpha);\n";
    }

}
