/*
 * Keeps the source inside a quarter circle around corner (0, 1) of radius (1 - blendAlpha) * 1.41
 * and shows desTexel elsewhere; the radius reaches zero at 1.0.
 */
package app.transition;

public class SectorLB2Select extends TransitionBase {

    public SectorLB2Select(){
        transitionName = "SectorLB2";
    }

    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(0.0, 1.0))< (1.0-blendAlpha)*1.41){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
