/*
 * Switches each pixel to the destination once its colour differs from the source by no more than
 * blendAlpha, then pulls the whole frame toward the destination by blendAlpha^5.
 */
package app.transition;

public class ColourDistanceTransition extends TransitionBase {

    public ColourDistanceTransition(){
        transitionName = "ColourDistance";
    }

    @Override
    public String getShaderHead() {
        return "const float power = 5.0;\n"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n";
    }

    /**
     * At blendAlpha 0.5, pixels with colour distance up to 0.5 already show the destination, while
     * the rest keep the source mixed with 0.5^5 = 0.03125 of the destination; at 1.0 the outer
     * weight is 1 and every pixel is destination.
     */
    @Override
    public String getShaderBody() {
        return "   vec2 p= textureCoordinate;\n"
                + "  vec3 fTex = getFromColor(p);\n"
                + "  vec3 tTex = getToColor(p);\n"
                + "  float m = step(distance(fTex, tTex), blendAlpha);\n"
                + "  texel= mix(\n"
                + "    mix(fTex, tTex, m),\n"
                + "    tTex,\n"
                + "    pow(blendAlpha, power)\n"
                + "  );";
    }

}
