/*
 * Opens the destination from the centre in a circle with a soft 0.3-wide edge; corners measure 1.0
 * and are covered once x * 1.3 reaches 1.3.
 */
package app.transition;

public class CircleOpenTransition extends TransitionBase {

    public CircleOpenTransition(){
        transitionName = "CircleOpen";
    }

    @Override
    public String getShaderBody() {
        return "float x = blendAlpha;\n"
                + "  float m = smoothstep(-0.3, 0.0, 1.414213562373*distance(vec2(0.5, 0.5), vec2(t, s)) - x*(1.+0.3));\n"
                + "  texel= mix(srcTexel, desTexel, 1.0-m);";
    }

}
