/*
 * Same band wipe as InsertH3Transition, but with bands 0.2 wide, five across s. Even bands fill
 * with desTexel from t = 0 while t < blendAlpha; odd bands fill from t = 1.
 */
package app.transition;

public class InsertH5Transition extends TransitionBase {

    public InsertH5Transition() {
        transitionName = "InsertH5";
    }

    @Override
    public String getShaderBody() {
        return "float dv=floor(s/0.2);\n" +
                "if(mod(dv,2.0)==0.0){\n" +
                " if(t<blendAlpha){texel=desTexel;}else{texel=srcTexel;}\n" +
                "}\n" +
                "else{\n" +
                " if(t< 1.0 - blendAlpha){texel=srcTexel;}else{texel=desTexel;}\n" +
                "}\n";
    }
}
