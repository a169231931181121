/*
 * Cross-fades the two pictures while blending in a folded, kaleidoscope-like copy sampled at a
 * transformed point. The header defines the constants and sampling helpers, and the main body
 * computes that point and mixes the plain and folded cross-fades.
 */
package app.transition;

public class KaleidoScopeTransition extends TransitionBase{
    public KaleidoScopeTransition(){
        transitionName="KaleidoScope";
    }
    @Override public String getShaderHead(){
        return "const float speed = 1.0;\n" +
                "const float pangle  = 1.0;\n" +
                "const float power  = 1.5;"+
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n";
    }
    @Override public String getShaderBody(){
        // Each of the 7 passes rotates p about the origin by an angle tied to xt, adds 1 to xt,
        // and folds p back into [0, 1] with abs(mod(p, 2) - 1). The final weight 1 - 2 *
        // abs(blendAlpha - 0.5) is 0 at both ends and 1 at 0.5. So the end frames are an unfolded
        // cross-fade, and the midpoint is fully folded.
        return " vec2 uv= textureCoordinate;\n" +
                "vec2 p = uv.xy / vec2(1.0).xy;\n" +
                "  vec2 q = p;\n" +
                "  float xt = pow(blendAlpha, power)*speed;\n" +
                "  p = p -0.5;\n" +
                "  for (int i = 0; i < 7; i++) {\n" +
                "    p = vec2(sin(xt)*p.x + cos(xt)*p.y, sin(xt)*p.y - cos(xt)*p.x);\n" +
                "    xt += pangle;\n" +
                "    p = abs(mod(p, 2.0) - 1.0);\n" +
                "  }\n" +
                "  abs(mod(p, 1.0));\n" +
                "  texel= mix(\n" +
                "    mix(getFromColor(q), getToColor(q), blendAlpha),\n" +
                "    mix(getFromColor(p), getToColor(p), blendAlpha), 1.0 - 2.0*abs(blendAlpha - 0.5));" ;
    }
}
