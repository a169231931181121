/*
 * Reveals a band where t < blendAlpha, filled with the destination sliding in from the low-s side.
 */
package app.transition;

public class H2TransitionFull extends TransitionBase {

    public H2TransitionFull(){
        transitionName = "H2Transition";
    }

    @Override
    public String getShaderBody() {
        // desTexel samples at 1 + s - blendAlpha, so at 0.3 the strip s <= 0.3 shows the
        // destination's last 0.3 and the rest of the band is black.
        return "if( s <= blendAlpha ){\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n"
                + "}else{\n"
                + " desTexel = vec3(0.0);\n"
                + "}\n"
                + "if(t<blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
