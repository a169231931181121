/*
 * desTexel fills a band around t = 0.5 of half-height blendAlpha; shares transitionName with
 * RectHDualTransition.
 */
package app.transition;

public class RectHSimpleTransition extends TransitionBase{

    public RectHSimpleTransition(){
        transitionName="RectHTransition";
    }

    @Override
    public String getShaderBody() {
        return "if(abs(t-0.5) < blendAlpha){\n" +
                "texel=desTexel;\n" +
                "}else{\n" +
                "texel=srcTexel;\n" +
                "}\n";
    }
}
