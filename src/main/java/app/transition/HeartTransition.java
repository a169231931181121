/*
 * Reveals the destination inside a heart shape centred at (0.5, 0.4) that grows with blendAlpha;
 * inHeart in getShaderHead supplies the 0 or 1 mask that getShaderBody uses as the mix weight.
 */
package app.transition;

public class HeartTransition extends TransitionBase {

    public HeartTransition(){
        transitionName = "Heart";
    }

    /**
     * inHeart returns 1 where a^3 <= x^2 y^3, with a = x^2 + y^2 - 0.3, in coordinates divided by
     * 1.6 * size. The size 0 check avoids dividing by zero, so blendAlpha 0 gives pure source.
     */
    @Override
    public String getShaderHead() {
        return "float inHeart (vec2 p, vec2 center, float size) {\n"
                + "  if (size==0.0) return 0.0;\n"
                + "  vec2 o = (p-center)/(1.6*size);\n"
                + "  float a = o.x*o.x+o.y*o.y-0.3;\n"
                + "  return step(a*a*a, o.x*o.x*o.y*o.y*o.y);\n"
                + "}"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n";
    }

    @Override
    public String getShaderBody() {
        return "vec2 uv= textureCoordinate;\n"
                + "texel= mix(\n"
                + "    getFromColor(uv),\n"
                + "    getToColor(uv),\n"
                + "    inHeart(vec2(uv.s, 1.0-uv.t), vec2(0.5, 0.4), blendAlpha)\n"
                + "  );";
    }

}
