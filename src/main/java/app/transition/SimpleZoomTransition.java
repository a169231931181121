/*
 * Supplies GLSL that zooms the source image toward its centre and then fades to desTexel.
 */
package app.transition;

public class SimpleZoomTransition extends TransitionBase {
	public SimpleZoomTransition() {
		this.transitionName = "SimpleZoom";
	}

	@Override
	public String getShaderHead() {

		return "vec2 zoom(vec2 uv, float amount) {\n" +
			"  return 0.5 + ((uv - 0.5) * (1.0-amount));\t\n" +
			"}";
	}

	@Override
	public String getShaderBody() {
		// The (t, s) order is undone by reading xy.t, xy.s, so cllCoord1 still gets the zoomed s
		// first. The zoom completes at blendAlpha 0.8, and the fade runs from 0.6 to 1.0.
		return "vec2 xy = zoom(vec2(t,s), smoothstep(0.0, 0.8, blendAlpha));\n" +
			"srcTexel = texture2D(inputImageTexture1, cllCoord1(xy.t, xy.s)).rgb;" +
			"texel= mix(\n" +
			"  srcTexel,\n" +
			"  desTexel,\n" +
			"  smoothstep(0.8-0.2, 1.0, blendAlpha)\n" +
			"  );";
	}

}
