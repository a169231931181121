/*
 * The destination is revealed outside a shrinking source circle. Pixels at distance at least
 * 1-blendAlpha from the centre show desTexel, and the rest keep srcTexel.
 */
package app.transition;

public class RadialCircleFadeTransition extends TransitionBase {
    public RadialCircleFadeTransition() {
        transitionName = "RC21Transition";
    }

    @Override
    public String getShaderBody() {
        // Columns with s<=1-blendAlpha are made black. At blendAlpha 0.5, the pixel (0.1, 0.1)
        // lies at distance 0.566, outside radius 0.5, yet it shows black.
        return "if( s <= (1.0-blendAlpha) ){\n" +
                " desTexel = vec3(0.0);\n" +
                "}else{\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n" +
                "}\n" +
                " float radius=length(textureCoordinate-vec2(0.5));\n" +
                "if(radius>=1.0-blendAlpha){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}\n";
    }
}
