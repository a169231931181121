/*
 * Keeps the source inside a quarter circle around corner (0, 0) of radius (1 - blendAlpha) * 1.41,
 * and fills the rest with the destination sliding in from the high-s side.
 */
package app.transition;

public class SectorLT2Full extends TransitionBase {

    public SectorLT2Full(){
        transitionName = "SectorLT2";
    }

    @Override
    public String getShaderBody() {
        // Where s <= 1 - blendAlpha that fill is black.
        return "if( s <= (1.0-blendAlpha) ){\n"
                + " desTexel = vec3(0.0);\n"
                + "}else{\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n"
                + "}\n"
                + "if(length(textureCoordinate-vec2(0.0))< (1.0-blendAlpha)*1.41){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
