/*
 * Supplies GLSL that shows a sliding inputImageTexture7 in strips that grow inward from both side
 * edges.
 */
package app.transition;

public class RectV2Transition2 extends TransitionBase {
	public RectV2Transition2() {
		this.transitionName = "RectV2Transition";
	}

	@Override
	public String getShaderBody() {
		// Strips appear only after blendAlpha 0.5, since |s - 0.5| never exceeds 0.5. At 0.75 they
		// cover s ≤ 0.25 and s ≥ 0.75.
		return "if(t <= blendAlpha){\n desTexel = texture2D(inputImageTexture7, cllCoord2(s, 1.0 + t - blendAlpha)).rgb;\n}else{\n desTexel = vec3(0.0);\n}\n" +
			" if(abs(s-0.5) >= 1.0- blendAlpha){\n" +
			"texel=desTexel;\n" +
			"}else{\n" +
			"texel=srcTexel;\n" +
			"}\n";
	}


}
