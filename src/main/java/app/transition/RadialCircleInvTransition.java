/*
 * Grows a circle of the destination out from the centre. Pixels within distance blendAlpha of the
 * centre take desTexel, and the rest keep srcTexel, so the corners at about 0.71 are covered last.
 */
package app.transition;

public class RadialCircleInvTransition extends TransitionBase {
    public RadialCircleInvTransition() {
        transitionName = "RC2Transition";
    }

    @Override
    public String getShaderBody() {
        // desTexel is recomputed first. Columns where s<=blendAlpha sample the seventh texture
        // shifted by 1-blendAlpha, and the other columns are black.
        return "if( s <= blendAlpha ){\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n" +
                "}else{\n" +
                " desTexel = vec3(0.0);\n" +
                "}\n" +
                " float radius=length(textureCoordinate-vec2(0.5));\n" +
                "if(radius<=blendAlpha){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}\n";
    }
}
