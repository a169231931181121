/*
 * Spins and zooms the picture about the centre while cross-fading. The header defines constants
 * and sampling helpers. The body maps each pixel to a rotated, rescaled coordinate and mixes both
 * images at that point.
 */
package app.transition;

public class RotateScaleTransition extends TransitionBase {
    public RotateScaleTransition() {
        transitionName = "RotateScale";
    }

    @Override
    public String getShaderHead() {
        // rotations sets the number of full turns over the transition. scale is the largest
        // divisor applied to distance. backColor fills pixels whose mapped coordinate leaves the
        // unit square.
        return "#define PI 3.14159265359\n" +
                "const vec2 center = vec2(0.5, 0.5);\n" +
                "const float rotations = 1.0;\n" +
                "const float scale = 8.0;\n" +
                "const vec3 backColor = vec3(0.15, 0.15, 0.15);\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n";
    }

    @Override
    public String getShaderBody() {
        // currentScale is mix(scale, 1, 2*abs(blendAlpha-0.5)). It is 1 at blendAlpha 0 and 1 and
        // reaches 8 at 0.5, where dist is divided by 8 to magnify the middle eightfold. The angle
        // is 2*pi*blendAlpha, so at 0.25 pixels are rotated a quarter turn with currentScale 4.5.
        // The bounds test uses the mapped coordinate, not the original one.
        return " vec2 uv= textureCoordinate;\n" +
                "vec2 difference = uv - center;\n" +
                "  vec2 dir = normalize(difference);\n" +
                "  float dist = length(difference);\n" +
                "  \n" +
                "  float angle = 2.0 * PI * rotations * blendAlpha;\n" +
                "  \n" +
                "  float xc = cos(angle);\n" +
                "  float xs = sin(angle);\n" +
                "  \n" +
                "  float currentScale = mix(scale, 1.0, 2.0 * abs(blendAlpha - 0.5));\n" +
                "  \n" +
                "  vec2 rotatedDir = vec2(dir.x  * xc - dir.y * xs, dir.x * xs + dir.y * xc);\n" +
                "  vec2 rotatedUv = center + rotatedDir * dist / currentScale;\n" +
                "  \n" +
                "  if (rotatedUv.x < 0.0 || rotatedUv.x > 1.0 ||\n" +
                "      rotatedUv.y < 0.0 || rotatedUv.y > 1.0){\n" +
                "        texel= backColor;\n" +
                "  }else{\n" +
                "       texel= mix(getFromColor(rotatedUv), getToColor(rotatedUv), blendAlpha);" +
                "  }";
    }
}
