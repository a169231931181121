/*
 * Reveals the destination, sliding in from the high-s side, outside a diamond around the centre
 * that shrinks as blendAlpha rises.
 */
package app.transition;

public class RP21TransitionFull extends TransitionBase {

    public RP21TransitionFull(){
        transitionName = "RP21Transition";
    }

    @Override
    public String getShaderBody() {
        // radius is the sum of the axis distances from the centre, 1.0 at the corners, so the
        // corners switch first, and at blendAlpha 1.0 every pixel passes the radius >= 0 test.
        return "if( s <= (1.0-blendAlpha) ){\n"
                + " desTexel = vec3(0.0);\n"
                + "}else{\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n"
                + "}\n"
                + "float radius= abs(textureCoordinate.s-0.5) + abs(textureCoordinate.t-0.5);\n"
                + "if(radius>=1.0-blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }


}
