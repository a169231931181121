/*
 * Supplies GLSL for a soft diagonal wipe in which the source collapses toward the centre while the
 * destination expands out of it.
 */
package app.transition;

public class DirectionalWarpTransition extends TransitionBase {
	public DirectionalWarpTransition() {
		this.transitionName = "DirectionalWarp";
	}

	@Override
	public String getShaderHead() {
		return "const float smoothness = 0.5;\n" +
			"const vec2 center = vec2(0.5, 0.5);\n";
	}

	@Override
	public String getShaderBody() {
		// v works out to (-0.5, 0.5) and d to 0, so m is 0 everywhere at blendAlpha 0 and 1
		// everywhere at 1. The same m shrinks the source's sampling around 0.5 and widens the
		// destination's.
		return "vec2 uv =vec2(s, t);\n" +
			"vec2 v = normalize(vec2(-1.0, 1.0));\n" +
			"  v /= abs(v.x) + abs(v.y);\n" +
			"  float d = v.x * center.x + v.y * center.y;\n" +
			"  float m = 1.0 - smoothstep(-smoothness, 0.0, v.x * uv.x + v.y * uv.y - (d - 0.5 + blendAlpha * (1.0 + smoothness)));\n" +
			"  vec2 xy1= (uv - 0.5) * (1.0 - m) + 0.5;\n" +
			"  vec2 xy2= (uv - 0.5) * m + 0.5;\n" +
			"  srcTexel = texture2D(inputImageTexture1, cllCoord1(xy1.s,xy1.t)).rgb;\n" +
			"  desTexel = texture2D(inputImageTexture7, cllCoord2(xy2.s,xy2.t)).rgb;\n" +
			"  texel= mix(srcTexel, desTexel, m);";
	}


}
