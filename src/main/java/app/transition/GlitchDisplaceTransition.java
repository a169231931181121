/*
 * Glitch transition built in two parts. The header defines a hash, a Voronoi distance, a
 * colour-driven displacement and two exponential easing curves. The body samples each image at
 * coordinates pushed by the other image's colours, turns one result gray and blends them. ease1
 * sets the overall mix, so most of the change happens near blendAlpha 0.5.
 */
package app.transition;

public class GlitchDisplaceTransition extends TransitionBase {
    public GlitchDisplaceTransition() {
        transitionName = "GlitchDisplace";
    }

    @Override
    public String getShaderHead() {
        // voronoi returns the distance from x to the nearest of nine randomly jittered cell
        // points. In displace, the offset added to texCoord reduces to
        // tex*(dotDepth-textureDepth)+textureDepth*dotDepth, multiplied by strength. For example,
        // a red of 1.0 with depths 0.33 and 0.7 gives 1*(-0.37)+0.231 = -0.139. ease1 is pinned to
        // 0 and 1 at the ends, and ease1(0.25) = 0.5*2^-5 ≈ 0.016. ease2 is 0 at t=0, reaches
        // 1-2^-10 just before t=1, and returns exactly 1 at t=1.
        return "highp float rand(vec2 co)\n" +
                "{\n" +
                "    highp float a = 12.9898;\n" +
                "    highp float b = 78.233;\n" +
                "    highp float c = 43758.5453;\n" +
                "    highp float dt= dot(co.xy ,vec2(a,b));\n" +
                "    highp float sn= mod(dt,3.14);\n" +
                "    return fract(sin(sn) * c);\n" +
                "}\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "float voronoi( in vec2 x ) {\n" +
                "    vec2 p = floor( x );\n" +
                "    vec2 f = fract( x );\n" +
                "    float res = 8.0;\n" +
                "    for( float j=-1.; j<=1.; j++ )\n" +
                "    for( float i=-1.; i<=1.; i++ ) {\n" +
                "        vec2  b = vec2( i, j );\n" +
                "        vec2  r = b - f + rand( p + b );\n" +
                "        float d = dot( r, r );\n" +
                "        res = min( res, d );\n" +
                "    }\n" +
                "    return sqrt( res );\n" +
                "}\n" +
                "\n" +
                "vec2 displace(vec3 tex, vec2 texCoord, float dotDepth, float textureDepth, float strength) {\n" +
                "    float b = voronoi(.003 * texCoord + 2.0);\n" +
                "    float g = voronoi(0.2 * texCoord);\n" +
                "    float r = voronoi(texCoord - 1.0);\n" +
                "    vec3 dt = tex * 1.0;\n" +
                "    vec3 dis = dt * dotDepth + 1.0 - tex * textureDepth;\n" +
                "\n" +
                "    dis.x = dis.x - 1.0 + textureDepth*dotDepth;\n" +
                "    dis.y = dis.y - 1.0 + textureDepth*dotDepth;\n" +
                "    dis.x *= strength;\n" +
                "    dis.y *= strength;\n" +
                "    vec2 res_uv = texCoord ;\n" +
                "    res_uv.x = res_uv.x + dis.x - 0.0;\n" +
                "    res_uv.y = res_uv.y + dis.y;\n" +
                "    return res_uv;\n" +
                "}\n" +
                "\n" +
                "float ease1(float t) {\n" +
                "  return t == 0.0 || t == 1.0\n" +
                "    ? t\n" +
                "    : t < 0.5\n" +
                "      ? +0.5 * pow(2.0, (20.0 * t) - 10.0)\n" +
                "      : -0.5 * pow(2.0, 10.0 - (t * 20.0)) + 1.0;\n" +
                "}\n" +
                "float ease2(float t) {\n" +
                "  return t == 1.0 ? t : 1.0 - pow(2.0, -10.0 * t);\n" +
                "}\n";
    }

    @Override
    public String getShaderBody() {
        // At blendAlpha 0, ease2 is 0, so disp2 equals p and dColor2 equals color1; val is 0, so
        // texel is the plain source. At blendAlpha 1, val is 1 and smoothstep(1.0, 0.5, 1.0) is 0,
        // so texel is the plain destination. In between, the gray uses luminance weights on the
        // per-channel minimum of the two displaced samples and is then doubled.
        return "vec2 uv= textureCoordinate;\n" +
                " vec2 p = uv.xy / vec2(1.0).xy;\n" +
                "  vec3 color1 = getFromColor(p);\n" +
                "  vec3 color2 = getToColor(p);\n" +
                "  vec2 disp = displace(color1, p, 0.33, 0.7, 1.0-ease1(blendAlpha));\n" +
                "  vec2 disp2 = displace(color2, p, 0.33, 0.5, ease2(blendAlpha));\n" +
                "  vec3 dColor1 = getToColor(disp);\n" +
                "  vec3 dColor2 = getFromColor(disp2);\n" +
                "  float val = ease1(blendAlpha);\n" +
                "  vec3 gray = vec3(dot(min(dColor2, dColor1).rgb, vec3(0.299, 0.587, 0.114)));\n" +
                "  dColor2 = vec3(gray);\n" +
                "  dColor2 *= 2.0;\n" +
                "  color1 = mix(color1, dColor2, smoothstep(0.0, 0.5, blendAlpha));\n" +
                "  color2 = mix(color2, dColor1, smoothstep(1.0, 0.5, blendAlpha));\n" +
                "  texel= mix(color1, color2, val);";
    }
}
