/*
 * Shows desTexel inside a quarter circle around corner (0, 0) of radius blendAlpha * 1.42, which
 * reaches the far corner, about 1.414 away, by 1.0.
 */
package app.transition;

public class SectorLT1Select extends TransitionBase {

    public SectorLT1Select(){
        transitionName = "SectorLT1";
    }

    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(0.0))>= blendAlpha*1.42){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
