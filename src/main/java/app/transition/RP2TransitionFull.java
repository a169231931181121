/*
 * Reveals the destination, sliding in from the low-s side, inside a diamond around the centre that
 * grows with blendAlpha.
 */
package app.transition;

public class RP2TransitionFull extends TransitionBase {

    public RP2TransitionFull(){
        transitionName = "RP2Transition";
    }

    @Override
    public String getShaderBody() {
        // radius is the sum of the axis distances from the centre, so the diamond reaches the edge
        // midpoints at 0.5 and the corners, at 1.0, only when blendAlpha is 1.0.
        return "if( s <= blendAlpha ){\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n"
                + "}else{\n"
                + " desTexel = vec3(0.0);\n"
                + "}\n"
                + "float radius= abs(textureCoordinate.s-0.5) + abs(textureCoordinate.t-0.5);\n"
                + "if(radius<=blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }


}
