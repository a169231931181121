/*
 * Builds a shader snippet for an angular sweep. A pixel switches to the incoming image once the
 * angle of its offset from the centre, from atan, reaches (1-2*blendAlpha)*pi.
 */
package app.transition;

public class Rotate2FullTransition extends TransitionBase {
    public Rotate2FullTransition() {
        transitionName = "Rotate2Transition";
    }

    @Override
    public String getShaderBody() {
        // desTexel is overwritten first. Columns up to 1.0-blendAlpha are black, and the rest
        // sample the seventh texture shifted left by 1-blendAlpha.
        return   "if( s <= (1.0-blendAlpha) ){\n" +
                " desTexel = vec3(0.0);\n" +
                "}else{\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n" +
                "}\n" +
                "if(atan(t-0.5, s-0.5) >= ((1.0-blendAlpha)*2.0-1.0)*3.1415926){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}";
    }
}
