/*
 * Shows desTexel inside a diamond whose summed axis distance from the centre is at most
 * blendAlpha; it reaches the edge midpoints at 0.5 and the corners at 1.0.
 */
package app.transition;

public class RP2TransitionSelect extends TransitionBase {

    public RP2TransitionSelect(){
        transitionName = "RP2Transition";
    }

    @Override
    public String getShaderBody() {
        return "float radius= abs(textureCoordinate.s-0.5) + abs(textureCoordinate.t-0.5);\n"
                + "if(radius<=blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }


}
