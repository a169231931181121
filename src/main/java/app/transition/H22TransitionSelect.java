/*
 * Shows desTexel in a band where t > 1 - blendAlpha and srcTexel elsewhere, so the band grows from
 * t = 1 toward t = 0.
 */
package app.transition;

public class H22TransitionSelect extends TransitionBase {

    public H22TransitionSelect(){
        transitionName = "H22Transition";
    }

    @Override
    public String getShaderBody() {
        return "if(t>1.0-blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
