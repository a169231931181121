/*
 * Pairs a header holding a hash-style rand function with a body that blends source into
 * destination behind a soft front. Each row gets its own random offset, so the front looks ragged.
 */
package app.transition;

public class WindTransition extends TransitionBase {
    public WindTransition() {
        transitionName = "Wind";
    }

    @Override
    public String getShaderHead() {
        return "const float size = 0.2;\n" +
                "highp float rand(vec2 co)\n" +
                "{\n" +
                "    highp float a = 12.9898;\n" +
                "    highp float b = 78.233;\n" +
                "    highp float c = 43758.5453;\n" +
                "    highp float dt= dot(co.xy ,vec2(a,b));\n" +
                "    highp float sn= mod(dt,3.14);\n" +
                "    return fract(sin(sn) * c);\n" +
                "}\n";
    }

    @Override
    public String getShaderBody() {
        // r depends only on uv.y, so a whole row shares one offset. At blendAlpha 0 the smoothstep
        // argument is at least 0, so m is 0 and only srcTexel shows. At blendAlpha 1 the argument
        // is at most 0.8+0.2-1.2 = -0.2, so m is 1 and only desTexel shows.
        return "  vec2 uv= textureCoordinate;\n" +
                " float r = rand(vec2(0, uv.y));\n" +
                "  float m = smoothstep(0.0, -size, uv.x*(1.0-size) + size*r - (blendAlpha * (1.0 + size)));\n" +
                "  texel= mix(\n" +
                "    srcTexel,\n" +
                "    desTexel,\n" +
                "    m\n" +
                "  );";
    }
}
