/*
 * Cross-fades the source into the destination while displacing both by a wave value from compute
 * in getShaderHead, which getShaderBody calls along with the two samplers. The source's red, green
 * and blue channels shift by different amounts.
 */
package app.transition;

public class ButterflyWaveScrawlerTransition extends TransitionBase {

    public ButterflyWaveScrawlerTransition(){
        transitionName = "ButterflyWaveScrawler";
    }

    /**
     * compute scales p by sin(blendAlpha) and subtracts the centre, keeping o.x within -0.5 to 0.5
     * for acos. That angle, times 30 waves, feeds a polar curve whose value, divided by 10,
     * becomes the displacement.
     */
    @Override
    public String getShaderHead() {
        return "const float amplitude = 1.0;\n"
                + "const float waves = 30.0;\n"
                + "const float colorSeparation = 0.3;\n"
                + "float PI = 3.14159265358979323846264;\n"
                + "float compute(vec2 p, float blendAlpha, vec2 center) {\n"
                + "vec2 o = p*sin(blendAlpha * amplitude)-center;\n"
                + "// horizontal vector\n"
                + "vec2 h = vec2(1., 0.);\n"
                + "// butterfly polar function (don't ask me why this one :))\n"
                + "float theta = acos(dot(o, h)) * waves;\n"
                + "return (exp(cos(theta)) - 2.*cos(4.*theta) + pow(sin((2.*theta - PI) / 24.), 5.)) / 10.;\n"
                + "}"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n";
    }

    /**
     * The destination's offset scales with 1 - blendAlpha and the source's with blendAlpha, so
     * each image is undistorted at its own end. At 0.5 the source's red, green and blue shift by
     * 0.35, 0.5 and 0.65 times disp, and the output is half of each image.
     */
    @Override
    public String getShaderBody() {

        return " vec2 uv= textureCoordinate;\n"

                + "vec2 p = uv.xy / vec2(1.0).xy;\n"
                + "  float inv = 1. - blendAlpha;\n"


                + "  vec2 dir = p - vec2(.5);\n"
                + "  float dist = length(dir);\n"

                + "  float disp = compute(p, blendAlpha, vec2(0.5, 0.5)) ;\n"

                + "  vec3 texTo = getToColor(p + inv*disp);\n"
                + "  vec3 texFrom = vec3(\n"
                + "  getFromColor(p + blendAlpha*disp*(1.0 - colorSeparation)).r,\n"
                + "  getFromColor(p + blendAlpha*disp).g,\n"
                + "  getFromColor(p + blendAlpha*disp*(1.0 + colorSeparation)).b\n"
                + "  );\n"

                + "  texel= texTo*blendAlpha + texFrom*inv;";
    }

}
