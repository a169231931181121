/*
 * Shows desTexel outside a square around the centre, measured by the larger axis distance; since
 * that distance is at most 0.5, nothing changes before blendAlpha 0.5.
 */
package app.transition;

public class RR21TransitionSelect extends TransitionBase {

    public RR21TransitionSelect(){
        transitionName = "RR21Transition";
    }

    @Override
    public String getShaderBody() {
        return "float radius= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n"
                + "if(radius>= 1.0-blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
