/*
 * Grows a desTexel quarter circle around (1, 0) as SectorRT1SimpleTransition does, under the same
 * transitionName.
 */
package app.transition;

public class SectorRT1DualTransition extends TransitionBase{
    public SectorRT1DualTransition(){
        transitionName="SectorRT1";
    }
    @Override
    public String getShaderBody() {
        // desTexel slides in from the right first: at blendAlpha 0.4, s = 0.7 reads dest x = 0.1,
        // and s <= 0.6 is black.
        return "if( s <= (1.0-blendAlpha) ){\n" +
                " desTexel = vec3(0.0);\n" +
                "}else{\n" +
                " desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n" +
                "}\n" +
                "if(length(textureCoordinate-vec2(1.0, 0.0))>= blendAlpha*1.42){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "     texel=desTexel;\n" +
                "}\n";
    }
}
