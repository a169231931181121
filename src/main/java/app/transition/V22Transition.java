/*
 * Supplies GLSL that chooses desTexel where s > 1 - blendAlpha, a hard edge that moves from s = 1
 * toward 0.
 */
package app.transition;

public class V22Transition extends TransitionBase {
	public V22Transition() {
		this.transitionName = "V22Transition";
	}

	@Override
	public String getShaderBody() {
		return "if(s>1.0-blendAlpha){\n" +
			"\t\ttexel=desTexel;\n" +
			"}else{\n" +
			"\t\ttexel=srcTexel;\n" +
			"}\n";
	}


}
