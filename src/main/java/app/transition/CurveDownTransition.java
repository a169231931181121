/*
 * Moves a wavy edge along t: the front is at t = 1.2 * blendAlpha - 0.1 and cos(10 s) bends it by
 * up to 0.1. desTexel lies on the smaller-t side, and pixels within 0.01 in t of the edge blend
 * the two.
 */
package app.transition;

public class CurveDownTransition extends TransitionBase {
    public CurveDownTransition() {
        transitionName = "CurveDown";
    }

    @Override
    public String getShaderBody() {
        return " float absV = cos(s*10.0) + (t- (blendAlpha*1.2 - 0.1))*10.0 ;\n" +
                "float delta= 0.1;\n" +
                "if(absV< -delta){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(desTexel, srcTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}";
    }
}
