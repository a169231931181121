/*
 * Supplies GLSL that chooses desTexel where s < blendAlpha, a hard edge that moves from s = 0
 * toward 1.
 */
package app.transition;

public class V2Transition extends TransitionBase {
	public V2Transition() {
		this.transitionName = "V2Transition";
	}

	@Override
	public String getShaderBody() {
		return "if(s<blendAlpha){\n" +
			"\t\ttexel=desTexel;\n" +
			"}else{\n" +
			"\t\ttexel=srcTexel;\n" +
			"}\n";
	}


}
