/*
 * Warps the source with ripples whose frequency follows a parametric curve in blendAlpha, and
 * cross-fades it into the unwarped destination using the constants and samplers from getShaderHead.
 */
package app.transition;

public class CrazyParametricFunTransition extends TransitionBase {

    public CrazyParametricFunTransition(){
        transitionName = "CrazyParametricFun";
    }

    @Override
    public String getShaderHead() {
        return "const float a = 4.0;\n"
                + "const float b = 1.0;\n"
                + "const float amplitude = 120.0;\n"
                + "const float smoothness= 0.1;\n"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n";
    }

    /**
     * With a = 4 and b = 1, x = 3cos(blendAlpha) + cos(3 blendAlpha) and y = 3sin(blendAlpha) -
     * sin(3 blendAlpha), and the offset is zero at 0. The offset grows with distance from the
     * centre, and the fade weight stays 0 until 0.2, so the warped source shows alone early on.
     */
    @Override
    public String getShaderBody() {
        return " vec2 uv= textureCoordinate;\n"
                + "vec2 p = uv.xy / vec2(1.0).xy;\n"
                + "  vec2 dir = p - vec2(.5);\n"
                + "  float dist = length(dir);\n"
                + "  float x = (a - b) * cos(blendAlpha) + b * cos(blendAlpha * ((a / b) - 1.) );\n"
                + "  float y = (a - b) * sin(blendAlpha) - b * sin(blendAlpha * ((a / b) - 1.));\n"
                + "  vec2 offset = dir * vec2(sin(blendAlpha  * dist * amplitude * x), sin(blendAlpha * dist * amplitude * y)) / smoothness;\n"
                + "  texel= mix(getFromColor(p + offset), getToColor(p), smoothstep(0.2, 1.0, blendAlpha));";
    }

}
