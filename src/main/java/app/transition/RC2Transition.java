/*
 * Reveals the destination in a circle centred on the frame with radius blendAlpha; the corners lie
 * about 0.707 from the centre, so the frame is fully replaced from there.
 */
package app.transition;

public class RC2Transition extends TransitionBase {

    public RC2Transition(){
        transitionName = "RC2Transition";
    }
    @Override
    public String getShaderBody() {
        return " float radius=length(textureCoordinate-vec2(0.5));\n"
                + "if(radius<=blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
