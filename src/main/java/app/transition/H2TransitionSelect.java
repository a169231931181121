/*
 * Shows desTexel in a band where t < blendAlpha, growing from t = 0, and srcTexel elsewhere.
 */
package app.transition;

public class H2TransitionSelect extends TransitionBase {

    public H2TransitionSelect(){
        transitionName = "H2Transition";
    }

    @Override
    public String getShaderBody() {
        return "if(t<blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
