/*
 * Moves a wavy edge along s from -0.1 at blendAlpha 0 to 1.1 at 1, bent by cos(10 t). desTexel is
 * on the smaller-s side, and pixels within 0.01 of the edge blend the two.
 */
package app.transition;

public class CurveRightTransition extends TransitionBase{
    public CurveRightTransition(){
        transitionName = "CurveRight";
    }

    @Override
    public String getShaderBody() {
        return " float absV = cos(t*10.0) + (s- (blendAlpha*1.2 - 0.1))*10.0 ;\n" +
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
