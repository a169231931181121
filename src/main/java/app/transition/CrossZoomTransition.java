/*
 * Builds the GLSL source for a zoom-blurred cross-fade between two pictures. getHeaderSader is not
 * meant here: getShaderHead supplies helper functions, and getShaderBody supplies the per-pixel
 * body that calls them and writes texel. The body uses getFromColor, rand, crossFade and the
 * easing functions defined in the header, so the two strings only compile together, with the
 * header text first. blendAlpha drives every moving part: the blur centre, the fade weight and the
 * blur length.
 */
package app.transition;

public class CrossZoomTransition extends TransitionBase{

    public CrossZoomTransition(){
        transitionName="CrossZoom";
    }

    @Override
    public String getShaderHead() {
        // getFromColor reads inputImageTexture1 through cllCoord1, and getToColor reads
        // inputImageTexture7 through cllCoord2. Exponential_easeInOut with begin 0, change 1 and
        // duration 1 gives 0 at blendAlpha 0 and 1 at blendAlpha 1; both come from its equality
        // checks. At 0.5 it gives exactly 0.5, because time becomes 1 and the second formula gives
        // 0.5 * (-1 + 2). crossFade mixes the two pictures at one point by that dissolve weight.
        return "\n" +
                "const float strength = 0.4;\n" +
                "const float PI = 3.141592653589793;\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "highp float rand(vec2 co)\n" +
                "{\n" +
                "    highp float a = 12.9898;\n" +
                "    highp float b = 78.233;\n" +
                "    highp float c = 43758.5453;\n" +
                "    highp float dt= dot(co.xy ,vec2(a,b));\n" +
                "    highp float sn= mod(dt,3.14);\n" +
                "    return fract(sin(sn) * c);\n" +
                "}\n" +
                "\n" +
                "float Linear_ease(in float begin, in float change, in float durationUs, in float time) {\n" +
                "    return change * time / durationUs + begin;\n" +
                "}\n" +
                "\n" +
                "float Exponential_easeInOut(in float begin, in float change, in float durationUs, in float time) {\n" +
                "    if (time == 0.0)\n" +
                "        return begin;\n" +
                "    else if (time == durationUs)\n" +
                "        return begin + change;\n" +
                "    time = time / (durationUs / 2.0);\n" +
                "    if (time < 1.0)\n" +
                "        return change / 2.0 * pow(2.0, 10.0 * (time - 1.0)) + begin;\n" +
                "    return change / 2.0 * (-pow(2.0, -10.0 * (time - 1.0)) + 2.0) + begin;\n" +
                "}\n" +
                "\n" +
                "float Sinusoidal_easeInOut(in float begin, in float change, in float durationUs, in float time) {\n" +
                "    return -change / 2.0 * (cos(PI * time / durationUs) - 1.0) + begin;\n" +
                "}\n" +
                "\n" +
                "vec3 crossFade(in vec2 uv, in float dissolve) {\n" +
                "    return mix(getFromColor(uv).rgb, getToColor(uv).rgb, dissolve);\n" +
                "}";
    }

    @Override
    public String getShaderBody() {
        // The centre x runs from 0.25 to 0.75 as 0.5 * blendAlpha + 0.25, and the blur length is 0
        // at blendAlpha 0 and 1, peaking at 0.4 at 0.5. The loop takes 41 samples, t = 0 to 40, on
        // the segment from the pixel toward the centre. Each sample is weighted by 4 * (p - p*p),
        // which is 1 at p = 0.5 and 0 at the segment ends, and dividing by total normalises the
        // sum. With blur length 0 every sample lands on the pixel, so the result is a plain
        // crossFade there.
        return " vec2 uv= textureCoordinate;\n" +
                "vec2 texCoord = uv.xy / vec2(1.0).xy;\n" +
                "\n" +
                "    // Linear interpolate center across center half of the image\n" +
                "    vec2 center = vec2(Linear_ease(0.25, 0.5, 1.0, blendAlpha), 0.5);\n" +
                "    float dissolve = Exponential_easeInOut(0.0, 1.0, 1.0, blendAlpha);\n" +
                "\n" +
                "    // Mirrored sinusoidal loop. 0->strength then strength->0\n" +
                "    float strength = Sinusoidal_easeInOut(0.0, strength, 0.5, blendAlpha);\n" +
                "\n" +
                "    vec3 color = vec3(0.0);\n" +
                "    float total = 0.0;\n" +
                "    vec2 toCenter = center - texCoord;\n" +
                "\n" +
                "    /* randomize the lookup values to hide the fixed number of samples */\n" +
                "    float offset = rand(uv);\n" +
                "\n" +
                "    for (float t = 0.0; t <= 40.0; t++) {\n" +
                "        float percent = (t + offset) / 40.0;\n" +
                "        float weight = 4.0 * (percent - percent * percent);\n" +
                "        color += crossFade(texCoord + toCenter * percent * strength, dissolve) * weight;\n" +
                "        total += weight;\n" +
                "    }\n" +
                "    texel= color / total;";
    }
}
