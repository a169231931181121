/*
 * Splits t into bands 0.333 wide. Even bands fill with desTexel from s = 0 while s < blendAlpha;
 * odd bands fill from s = 1 once s >= 1 - blendAlpha.
 */
package app.transition;

public class InsertV3Transition extends TransitionBase {

    public InsertV3Transition() {
        transitionName = "InsertV3";
    }

    @Override
    public String getShaderBody() {
        return "float dv=floor(t/0.333);\n" +
                "if(mod(dv,2.0)==0.0){\n" +
                " if(s<blendAlpha){texel=desTexel;}else{texel=srcTexel;}\n" +
                "}\n" +
                "else{\n" +
                " if(s< 1.0 - blendAlpha){texel=srcTexel;}else{texel=desTexel;}\n" +
                "}\n";
    }
}
