/*
 * Reveals the destination, sliding in from the low-s side, inside a quarter circle around corner
 * (0, 0) whose radius grows as blendAlpha * 1.42.
 */
package app.transition;

public class SectorLT1Full extends TransitionBase {

    public SectorLT1Full(){
        transitionName = "SectorLT1";
    }

    @Override
    public String getShaderBody() {
        // Only the strip s <= blendAlpha carries destination pixels; the rest of the revealed area
        // is black.
        return "if( s <= blendAlpha ){\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n"
                + "}else{\n"
                + " desTexel = vec3(0.0);\n"
                + "}\n"
                + "if(length(textureCoordinate-vec2(0.0))>= blendAlpha*1.42){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
