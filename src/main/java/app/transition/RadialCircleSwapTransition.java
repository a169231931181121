/*
 * Pixels whose distance from the centre is at least 1.0-blendAlpha take desTexel. The source
 * circle therefore shrinks from the corners inward and has vanished at blendAlpha 1.
 */
package app.transition;

public class RadialCircleSwapTransition extends TransitionBase {
    public RadialCircleSwapTransition() {
        transitionName = "RC21Transition";
    }

    @Override
    public String getShaderBody() {
        return " float radius=length(textureCoordinate-vec2(0.5));\n" +
                "if(radius>=1.0-blendAlpha){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}\n";
    }
}
