/*
 * Supplies GLSL that chooses desTexel where the pixel's angle about the centre, from atan, is at
 * most (2·blendAlpha - 1)π, so the edge sweeps a full turn.
 */
package app.transition;

public class Rotate1SelectTransition extends TransitionBase {
	public Rotate1SelectTransition() {
		this.transitionName = "Rotate1Transition";
	}

	@Override
	public String getShaderBody() {

		return "if(atan(t-0.5, s-0.5)<= (blendAlpha*2.0-1.0)*3.1415926){\n" +
			"\t\ttexel=desTexel;\n" +
			"}else{\n" +
			"\t\ttexel=srcTexel;\n" +
			"}";
	}


}
