/*
 * Reveals a band where t > 1 - blendAlpha, filled with the destination sliding in from the high-s
 * side.
 */
package app.transition;

public class H22TransitionFull extends TransitionBase {

    public H22TransitionFull(){
        transitionName = "H22Transition";
    }

    @Override
    public String getShaderBody() {
        // desTexel samples at s + blendAlpha - 1, so at blendAlpha 0.25 only s above 0.75 shows
        // the destination's first quarter, and the rest of the band is black.
        return "if( s <= (1.0-blendAlpha) ){\n"
                + " desTexel = vec3(0.0);\n"
                + "}else{\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n"
                + "}\n"
                + "if(t>1.0-blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
