/*
 * The header declares constants and the getFromColor and getToColor helpers, which sample the
 * first and seventh textures. The body uses these helpers to warp both images with a cosine/sine
 * ripple while cross-fading them.
 */
package app.transition;

public class FlyeyeTransition extends TransitionBase {
    public FlyeyeTransition() {
        transitionName = "Flyeye";
    }

    @Override
    public String getShaderHead() {
        // size scales the ripple offset and zoom sets its frequency. colorSeparation sets how far
        // the red and blue samples spread from the green one.
        return "const float size = 0.04;\n" +
                "const float zoom = 50.0;\n" +
                "const float colorSeparation = 0.3;\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n";
    }

    @Override
    public String getShaderBody() {
        // The source ripple grows with blendAlpha while the destination ripple shrinks with inv.
        // At blendAlpha 0 texel is the undistorted source, and at 1 it is the undistorted
        // destination.
        return "vec2 p = textureCoordinate;\n" +
                "float inv = 1. - blendAlpha;\n" +
                "  vec2 disp = size*vec2(cos(zoom*p.x), sin(zoom*p.y));\n" +
                "  vec3 texTo = getToColor(p + inv*disp);\n" +
                "  vec3 texFrom = vec3(\n" +
                "    getFromColor(p + blendAlpha*disp*(1.0 - colorSeparation)).r,\n" +
                "    getFromColor(p + blendAlpha*disp).g,\n" +
                "    getFromColor(p + blendAlpha*disp*(1.0 + colorSeparation)).b\n" +
                "    );\n" +
                "  texel= texTo*blendAlpha + texFrom*inv;";
    }
}
