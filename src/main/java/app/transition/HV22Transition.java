/*
 * Keeps srcTexel only where both axis distances from the centre are at least blendAlpha, so a
 * destination cross grows from the centre lines and reaches the corners at 0.5.
 */
package app.transition;

public class HV22Transition extends TransitionBase {

    public HV22Transition(){
        transitionName = "HV22";
    }

    @Override
    public String getShaderBody() {
        return "if(abs(t-0.5) >= blendAlpha && abs(s-0.5) >=  blendAlpha){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
