/*
 * Supplies GLSL that cross-fades while pixelating both images, with the coarsest blocks at the
 * midpoint.
 */
package app.transition;

public class PixelizeTransition extends TransitionBase {


	public PixelizeTransition() {
		this.transitionName = "Pixelize";
	}

	@Override
	public String getShaderHead() {
		return " const ivec2 squaresMin = ivec2(20); \n" +
			"const int steps = 50; \n" +
			"vec3 getFromColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"vec3 getToColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
			"} \n";
	}

	@Override
	public String getShaderBody() {
		// At blendAlpha 0.5, dist 0.5 gives squareSize 0.05, or 20 blocks across. At 0.1 the size
		// is 0.01, and at 0 or 1 dist is 0, so uv is used unchanged. Each pixel samples its
		// block's centre.
		return "vec2 uv= textureCoordinate;\n" +
			"float d = min(blendAlpha, 1.0 - blendAlpha);\n" +
			"float dist = steps>0 ? ceil(d * float(steps)) / float(steps) : d;\n" +
			"vec2 squareSize = 2.0 * dist / vec2(squaresMin);\n" +
			"vec2 p = dist>0.0 ? (floor(uv / squareSize) + 0.5) * squareSize : uv;\n" +
			"texel= mix(getFromColor(p), getToColor(p), blendAlpha);";
	}



}
