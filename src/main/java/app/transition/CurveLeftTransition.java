/*
 * Moves a wavy edge along s from 1.1 at blendAlpha 0 to -0.1 at 1, bent by cos(10 t). srcTexel
 * lies on the smaller-s side and desTexel on the other, blended within 0.01 of the edge.
 */
package app.transition;

public class CurveLeftTransition extends TransitionBase{
    public CurveLeftTransition(){
        transitionName = "CurveLeft";
    }

    @Override
    public String getShaderBody() {
        return " float absV = cos(t*10.0) + (s- ((1.0-blendAlpha)*1.2 - 0.1))*10.0 ;\n" +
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
