/*
 * Splits s into bands 0.333 wide. Even bands fill with desTexel from t = 0 while t < blendAlpha;
 * odd bands fill from t = 1 once t >= 1 - blendAlpha.
 */
package app.transition;

public class InsertH3Transition extends TransitionBase {

    public InsertH3Transition() {
        transitionName = "InsertH3";
    }

    @Override
    public String getShaderBody() {
        return "float dv=floor(s/0.333);\n" +
                "if(mod(dv,2.0)==0.0){\n" +
                " if(t<blendAlpha){texel=desTexel;}else{texel=srcTexel;}\n" +
                "}\n" +
                "else{\n" +
                " if(t< 1.0 - blendAlpha){texel=srcTexel;}else{texel=desTexel;}\n" +
                "}\n";
    }
}
