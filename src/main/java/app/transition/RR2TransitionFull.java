/*
 * Reveals the destination, sliding in from the low-s side, inside a square around the centre that
 * grows with blendAlpha.
 */
package app.transition;

public class RR2TransitionFull extends TransitionBase {

    public RR2TransitionFull(){
        transitionName = "RR2Transition";
    }

    @Override
    public String getShaderBody() {
        // radius is the larger axis distance from the centre, at most 0.5, so the square covers
        // the frame from blendAlpha 0.5, while only the strip s <= blendAlpha carries image and
        // the rest is black.
        return "if( s <= blendAlpha ){\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n"
                + "}else{\n"
                + " desTexel = vec3(0.0);\n"
                + "}\n"
                + "float radius= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n"
                + "if(radius<=blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }


}
