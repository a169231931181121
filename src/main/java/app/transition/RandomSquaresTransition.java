/*
 * Works on a 10 by 10 grid of cells, where every pixel in a cell gets the same hash r in [0, 1). m
 * compares r with 1.5 * blendAlpha to mix srcTexel and desTexel, so different cells change at
 * different blendAlpha values.
 */
package app.transition;

public class RandomSquaresTransition extends TransitionBase{

    public RandomSquaresTransition(){
        transitionName="RandomSquares";
    }

    @Override
    public String getShaderHead() {
        return "float rand (vec2 co) {\n" +
                "  return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 4.0);\n" +
                "}";
    }

    @Override
    public String getShaderBody() {
        return "float r = rand(floor(vec2(10.0, 10.0) * vec2(t, s)));\n" +
                "  float m = smoothstep(0.0, -0.5, r - (blendAlpha * (1.0 + 0.5)));\n" +
                "  texel= mix(srcTexel, desTexel, m);";
    }
}
