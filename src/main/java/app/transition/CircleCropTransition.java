/*
 * Shrinks the source into a circle that closes to nothing at the midpoint, then opens a circle of
 * the destination, with black outside the circle.
 */
package app.transition;

public class CircleCropTransition extends TransitionBase {

    public CircleCropTransition(){
        transitionName = "CircleCrop";
    }

    @Override
    public String getShaderHead() {
        return "const vec3 bgcolor = vec3(0.0, 0.0, 0.0);\n"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n";
    }

    /**
     * dist measures from the centre, with the y offset scaled by fW/fH. xs = (2 * |blendAlpha -
     * 0.5|)^3 is 1 at both ends and 0 at the midpoint. At blendAlpha 0.25, xs = 0.125, so only
     * pixels within 0.125 show the source; at 0.5 step returns 1 everywhere and the frame is
     * black.
     */
    @Override
    public String getShaderBody() {
        return "  vec2 p= textureCoordinate;\n"
                + " float dist = length((vec2(p) - 0.5) * vec2(1.0, fW/fH));\n"
                + " float xs = pow(2.0 * abs(blendAlpha - 0.5), 3.0);\n"
                + " texel = mix(\n"
                + "    blendAlpha < 0.5 ? getFromColor(p) : getToColor(p),\n"
                + "    bgcolor,\n"
                + "    step(xs, dist)\n"
                + " );";
    }

}
