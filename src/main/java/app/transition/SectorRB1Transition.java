/*
 * Reveals desTexel inside a quarter circle around corner (1, 1) with radius blendAlpha * 1.42,
 * which passes the far corner (about 1.414 away) at blendAlpha 1.
 */
package app.transition;

public class SectorRB1Transition extends TransitionBase{
    public SectorRB1Transition(){
        transitionName="SectorRB1";
    }

    @Override
    public String getShaderBody() {
        // desTexel is rebuilt first so the dest picture slides in from the right: at blendAlpha
        // 0.25, s = 0.8 reads dest x = 0.05, and s <= 0.75 is black.
        return "if( s <= (1.0-blendAlpha) ){\n" +
                " desTexel = vec3(0.0);\n" +
                "}else{\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n" +
                "}\n" +
                "if(length(textureCoordinate-vec2(1.0))>= blendAlpha*1.42){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
