/*
 * Reveals the destination, sliding in from the high-s side, outside a square around the centre
 * that shrinks as blendAlpha rises.
 */
package app.transition;

public class RR21TransitionFull extends TransitionBase {

    public RR21TransitionFull(){
        transitionName = "RR21Transition";
    }

    @Override
    public String getShaderBody() {
        // radius is the larger axis distance from the centre, at most 0.5, so no pixel changes
        // before blendAlpha 0.5, and the square vanishes at 1.0.
        return "if( s <= (1.0-blendAlpha) ){\n"
                + " desTexel = vec3(0.0);\n"
                + "}else{\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n"
                + "}\n"
                + "float radius= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n"
                + "if(radius>= 1.0-blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
