/*
 * Slides the destination in from the low-s side and reveals it inside a quarter circle around
 * corner (0, 1) whose radius grows as blendAlpha * 1.42.
 */
package app.transition;

public class SectorLB1Transition extends TransitionBase {

    public SectorLB1Transition(){
        transitionName = "SectorLB1";
    }

    @Override
    public String getShaderBody() {
        // Only the strip s <= blendAlpha carries destination pixels, and the rest is black; 1.42
        // exceeds the diagonal of about 1.414, so at 1.0 every pixel is covered.
        return "if( s <= blendAlpha ){\n"
                + " desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n"
                + "}else{\n"
                + " desTexel = vec3(0.0);\n"
                + "}\n"
                + "if(length(textureCoordinate-vec2(0.0, 1.0))>= blendAlpha*1.42){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
