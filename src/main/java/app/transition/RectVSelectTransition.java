/*
 * Supplies GLSL that chooses desTexel inside the band |s - 0.5| < blendAlpha, which widens from
 * the centre and covers the frame from blendAlpha 0.5.
 */
package app.transition;

public class RectVSelectTransition extends TransitionBase {
	public RectVSelectTransition() {
		this.transitionName = "RectVTransition";
	}

	@Override
	public String getShaderBody() {
		return "if(abs(s-0.5) < blendAlpha){\n" +
			"texel=desTexel;\n" +
			"}else{\n" +
			"texel=srcTexel;\n" +
			"}\n";

	}


}
