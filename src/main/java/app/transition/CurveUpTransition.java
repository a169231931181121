/*
 * Moves a wavy edge along t from 1.1 at blendAlpha 0 to -0.1 at 1, bent by cos(10 s). srcTexel
 * stays on the smaller-t side and desTexel on the other, blended within 0.01 of the edge.
 */
package app.transition;

public class CurveUpTransition extends TransitionBase{
    public CurveUpTransition(){
        transitionName = "CurveUp";
    }

    @Override
    public String getShaderBody() {
        return " float absV = cos(s*10.0) + (t- ((1.0-blendAlpha)*1.2 - 0.1))*10.0 ;\n" +
                "float delta= 0.1;\n" +
                "if(absV< -delta){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
    }
}
