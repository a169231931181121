/*
 * Reveals desTexel in a quarter circle around (1, 0) with radius blendAlpha * 1.42, which reaches
 * past the far corner at blendAlpha 1.
 */
package app.transition;

public class SectorRT1SimpleTransition extends TransitionBase{
    public SectorRT1SimpleTransition(){
        transitionName="SectorRT1";
    }
    @Override
    public String getShaderBody() {
        return "if(length(textureCoordinate-vec2(1.0, 0.0))>= blendAlpha*1.42){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
