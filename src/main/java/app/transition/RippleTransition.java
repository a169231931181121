/*
 * Supplies GLSL that ripples the source outward from the centre and fades to inputImageTexture7
 * from blendAlpha 0.2 on.
 */
package app.transition;

public class RippleTransition extends TransitionBase {
	public RippleTransition() {
		this.transitionName = "Ripple";
	}

	@Override
	public String getShaderHead() {
		return "const float amplitude = 100.0;\n" +
			"const float speed = 50.0;\n";
	}

	@Override
	public String getShaderBody() {

		// (sin + 0.5)/30 keeps the displacement between -1/60 and 1/20 of dir. Even at blendAlpha
		// 0, where sin is 0, the displacement is dir/60.
		return "  vec2 uv= vec2(s, t );\n" +
			"  vec2 dir = uv - vec2(.5);\n" +
			"  float dist = length(dir);\n" +
			"  vec2 offset = dir * (sin(blendAlpha * dist * amplitude - blendAlpha * speed) + .5) / 30.;\n" +
			"  srcTexel= texture2D(inputImageTexture1, cllCoord1(s+offset.x, t+offset.y)).rgb;" +
			"  desTexel= texture2D(inputImageTexture7, cllCoord2(s,t)).rgb;" +
			"  texel= mix(\n" +
			"    srcTexel,\n" +
			"    desTexel,\n" +
			"    smoothstep(0.2, 1.0, blendAlpha)\n" +
			"  );";
	}


}
