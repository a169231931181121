/*
 * Shows desTexel only where both axis distances from the centre reach 1 - blendAlpha; those
 * distances peak at 0.5, so nothing changes before 0.5, then the corners grow inward.
 */
package app.transition;

public class HV21Transition extends TransitionBase {

    public HV21Transition(){
        transitionName = "HV21";
    }

    @Override
    public String getShaderBody() {
        return "if(abs(t-0.5) >= 1.0-blendAlpha && abs(s-0.5) >=  1.0-blendAlpha){\n"
                + "     texel=desTexel;\n"
                + "}else{\n"
                + "     texel=srcTexel;\n"
                + "}\n";
    }

}
