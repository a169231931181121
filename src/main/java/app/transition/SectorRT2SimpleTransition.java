/*
 * Shows srcTexel inside a quarter circle around (1, 0) whose radius (1 - blendAlpha) * 1.41
 * shrinks to 0, so blendAlpha 1 is all desTexel.
 */
package app.transition;

public class SectorRT2SimpleTransition extends TransitionBase{
    public SectorRT2SimpleTransition(){
        transitionName = "SectorRT2";
    }

    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(1.0, 0.0))< (1.0-blendAlpha)*1.41){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
