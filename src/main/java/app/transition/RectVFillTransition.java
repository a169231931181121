/*
 * Supplies GLSL that shows a sliding inputImageTexture7 inside a central vertical band that widens
 * with blendAlpha.
 */
package app.transition;

public class RectVFillTransition extends TransitionBase {
	public RectVFillTransition() {
		this.transitionName = "RectVTransition";
	}

	@Override
	public String getShaderBody() {
		// The band covers the full width from blendAlpha 0.5. Where t ≤ 1 - blendAlpha, desTexel
		// stays black.
		return "if(t <= (1.0-blendAlpha)){\n" +
			"     desTexel = vec3(0.0);\n" +
			"}else{\n" +
			"     desTexel = texture2D(inputImageTexture7, cllCoord2(s, t + blendAlpha -1.0 )).rgb;\n" +
			"}\n" +
			" if(abs(s-0.5) < blendAlpha){\n" +
			" texel=desTexel;\n" +
			"}else{\n" +
			" texel=srcTexel;\n" +
			"}\n";

	}


}
