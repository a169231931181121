/*
 * Shows srcTexel inside a quarter circle around (1, 1) whose radius (1 - blendAlpha) * 1.41
 * shrinks to 0, leaving only desTexel at blendAlpha 1.
 */
package app.transition;

public class SectorRB2SimpleTransition extends TransitionBase{
    public SectorRB2SimpleTransition(){
        transitionName="SectorRB2";
    }
    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(1.0))< (1.0-blendAlpha)*1.41){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
