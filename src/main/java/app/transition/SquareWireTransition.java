/*
 * Supplies GLSL for a diagonal wipe in which a 10x10 grid of inputImageTexture7 squares grows out
 * of each cell's centre.
 */
package app.transition;

public class SquareWireTransition extends TransitionBase {
	public SquareWireTransition() {
		this.transitionName = "SquareWire";
	}

	@Override
	public String getShaderHead() {
		return "const ivec2 squares = ivec2(10,10);\n" +
			"const vec2 direction = vec2(1.0, -0.5);\n" +
			"const float smoothness = 1.6;\n" +
			"const vec2 center = vec2(0.5, 0.5);" +
			"vec3 getFromColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"vec3 getToColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
			"} \n";
	}

	@Override
	public String getShaderBody() {
		// v is scaled so |v.x| + |v.y| = 1, which keeps the projected range fixed. pr falls from 1
		// to 0 as the front passes, moving squaremin and squaremax apart, so each cell's
		// destination square grows from its centre. The 1 - step(blendAlpha, 0.0) factor sets a to
		// 0 at blendAlpha 0; there pr is 1, and the step tests would still pass at the exact cell
		// centre.
		return "vec2 p= textureCoordinate; \n" +
			"vec2 v = normalize(direction);\n" +
			"  v /= abs(v.x)+abs(v.y);\n" +
			"  float d = v.x * center.x + v.y * center.y;\n" +
			"  float offset = smoothness;\n" +
			"  float pr = smoothstep(-offset, 0.0, v.x * p.x + v.y * p.y - (d-0.5+blendAlpha*(1.+offset)));\n" +
			"  vec2 squarep = fract(p*vec2(squares));\n" +
			"  vec2 squaremin = vec2(pr/2.0);\n" +
			"  vec2 squaremax = vec2(1.0 - pr/2.0);\n" +
			"  float a = (1.0 - step(blendAlpha, 0.0)) * step(squaremin.x, squarep.x) * step(squaremin.y, squarep.y) * step(squarep.x, squaremax.x) * step(squarep.y, squaremax.y);\n" +
			"  texel= mix(getFromColor(p), getToColor(p), a);";

	}


}
