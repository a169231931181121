/*
 * Supplies GLSL that chooses desTexel where t - s < 2·blendAlpha - 1, a diagonal that crosses the
 * frame as blendAlpha rises.
 */
package app.transition;

public class Diagonal2SelectTransition extends TransitionBase {
	public Diagonal2SelectTransition() {
		this.transitionName = "Diagonal2Transition";
	}

	@Override
	public String getShaderBody() {

		return "if(t-s<(blendAlpha*2.0-1.0)){\n\t\ttexel=desTexel;\n}else{\n\t\ttexel=srcTexel;\n}";
	}


}
