/*
 * The header wraps sampling of the two textures. The body offsets each colour channel's sample by
 * a stepped noise value and cross-fades channel by channel. The offset fades out as blendAlpha
 * approaches 1.
 */
package app.transition;

public class GlitchMemoriesTransition extends TransitionBase {
    public GlitchMemoriesTransition() {
        transitionName = "GlitchMemories";
    }

    @Override
    public String getShaderHead() {
        return "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n";
    }

    @Override
    public String getShaderBody() {
        // fract(uv_noise)-0.5 stays within ±0.5. It is scaled by 0.3*(1-blendAlpha) and then by
        // 0.2, 0.3 or 0.5 for red, green and blue. floor(blendAlpha*vec2(1200, 3500)) makes the
        // noise jump in discrete steps as progress changes. At blendAlpha 0, dist is forced to
        // zero, so texel is the plain source.
        return " vec2 p = textureCoordinate;\n" +
                "vec2 block = floor(p.xy / vec2(16));\n" +
                "  vec2 uv_noise = block / vec2(64);\n" +
                "  uv_noise += floor(vec2(blendAlpha) * vec2(1200.0, 3500.0)) / vec2(64);\n" +
                "  vec2 dist = blendAlpha > 0.0 ? (fract(uv_noise) - 0.5) * 0.3 *(1.0 -blendAlpha) : vec2(0.0);\n" +
                "  vec2 red = p + dist * 0.2;\n" +
                "  vec2 green = p + dist * .3;\n" +
                "  vec2 blue = p + dist * .5;\n" +
                "\n" +
                "  texel= vec3(mix(getFromColor(red), getToColor(red), blendAlpha).r,mix(getFromColor(green), getToColor(green), blendAlpha).g,mix(getFromColor(blue), getToColor(blue), blendAlpha).b);";
    }
}
