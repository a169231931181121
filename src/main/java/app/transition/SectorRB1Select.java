/*
 * Shows desTexel inside a quarter circle around corner (1, 1) of radius blendAlpha * 1.42,
 * covering the far corner, about 1.414 away, by 1.0.
 */
package app.transition;

public class SectorRB1Select extends TransitionBase {

    public SectorRB1Select(){
        transitionName = "SectorRB1";
    }

    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(1.0))>= blendAlpha*1.42){\n"
                + "     texel=srcTexel;\n"
                + "}else{\n"
                + "     texel=desTexel;\n"
                + "}\n";
    }

}
