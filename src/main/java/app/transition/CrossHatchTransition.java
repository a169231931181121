/*
 * Switches pixels to the destination in a pattern of rows and columns driven by hashes of p.y and
 * p.x, fading at both ends; getShaderBody relies on the constants, samplers and rand from
 * getShaderHead.
 */
package app.transition;

public class CrossHatchTransition extends TransitionBase {

    public CrossHatchTransition(){
        transitionName = "CrossHatch";
    }

    @Override
    public String getShaderHead() {
        return "const vec2 center = vec2(0.5);\n"
                + "const float threshold = 3.0;\n"
                + "const float fadeEdge = 0.1;\n"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "highp float rand(vec2 co)\n"
                + "{\n"
                + "    highp float a = 12.9898;\n"
                + "    highp float b = 78.233;\n"
                + "    highp float c = 43758.5453;\n"
                + "    highp float dt= dot(co.xy ,vec2(a,b));\n"
                + "    highp float sn= mod(dt,3.14);\n"
                + "    return fract(sin(sn) * c);\n"
                + "}\n";
    }

    /**
     * dist is the distance from the centre divided by 3, at most about 0.236; r is blendAlpha
     * minus the smaller of the row and column hashes, and a pixel switches once r reaches dist.
     * For example, at 0.5 a pixel whose smaller hash is 0.2 has r = 0.3 and shows the destination.
     * The outer smoothsteps scale the weight in from 0 over the first 0.1 and push it to 1 over
     * the last 0.1.
     */
    @Override
    public String getShaderBody() {
        return " vec2 p= textureCoordinate;\n"
        + "float dist = distance(center, p) / threshold;\n"
        + "float r = blendAlpha - min(rand(vec2(p.y, 0.0)), rand(vec2(0.0, p.x)));\n"
        + "texel= mix(getFromColor(p), getToColor(p), mix(0.0, mix(step(dist, r), 1.0, smoothstep(1.0-fadeEdge, 1.0, blendAlpha)), smoothstep(0.0, fadeEdge, blendAlpha)));    ";
    }

}
