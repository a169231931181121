/*
 * Quarter-circle wipe from the corner at (0.0, 1.0). Pixels closer than blendAlpha*1.42 take
 * desTexel. The factor exceeds the diagonal √2 ≈ 1.414, so every pixel has switched by blendAlpha
 * 1.
 */
package app.transition;

public class SectorLBTransition extends TransitionBase {
    public SectorLBTransition() {
        transitionName = "SectorLB1";
    }

    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(0.0, 1.0))>= blendAlpha*1.42){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
