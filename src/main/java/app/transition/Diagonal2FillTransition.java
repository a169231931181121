/*
 * Supplies GLSL that slides inputImageTexture7 in from the right and shows it beyond a moving
 * diagonal.
 */
package app.transition;

public class Diagonal2FillTransition extends TransitionBase {
	public Diagonal2FillTransition() {
		this.transitionName = "Diagonal2Transition";
	}

	@Override
	public String getShaderBody() {
		// At blendAlpha 0.5 the split is the diagonal t = s, and points with s ≤ 0.5 get a black
		// desTexel.
		return "if( s <= (1.0-blendAlpha) ){\n" +
			" desTexel = vec3(0.0);\n" +
			"}else{\n" +
			" desTexel = texture2D(inputImageTexture7, cllCoord2(s + blendAlpha - 1.0, t )).rgb;\n" +
			"}\n" +
			"if(t-s<(blendAlpha*2.0-1.0)){\n\t\ttexel=desTexel;\n}else{\n\t\ttexel=srcTexel;\n}";
	}

}
