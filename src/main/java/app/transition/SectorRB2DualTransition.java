/*
 * Shrinks a srcTexel quarter circle around (1, 1) as SectorRB2SimpleTransition does, and shares
 * its transitionName.
 */
package app.transition;

public class SectorRB2DualTransition extends TransitionBase{
    public SectorRB2DualTransition(){
        transitionName="SectorRB2";
    }
    @Override
    public String getShaderBody() {
        // desTexel slides in from the left: at blendAlpha 0.3, s = 0.1 reads dest x = 0.8, and s >
        // 0.3 is black.
        return "if( s <= blendAlpha ){\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n" +
                "}else{\n" +
                " desTexel = vec3(0.0);\n" +
                "}\n" +
                "if(length(textureCoordinate-vec2(1.0))< (1.0-blendAlpha)*1.41){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
