/*
 * Supplies GLSL that sweeps desTexel in by angle around the centre while inputImageTexture7 slides
 * in along s.
 */
package app.transition;

public class Rotate1FillTransition extends TransitionBase {
	public Rotate1FillTransition() {
		this.transitionName = "Rotate1Transition";
	}

	@Override
	public String getShaderBody() {
		// atan spans -π to π, matching the threshold at blendAlpha 0 and 1. At 0.5 the threshold
		// is 0, which selects roughly t < 0.5, but desTexel is black where s > 0.5.
		return
			"if( s <= blendAlpha ){\n" +
				" desTexel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n" +
				"}else{\n" +
				" desTexel = vec3(0.0);\n" +
				"}\n" +
				" if(atan(t-0.5, s-0.5)<= (blendAlpha*2.0-1.0)*3.1415926){\n" +
				"\t\ttexel=desTexel;\n" +
				"}else{\n" +
				"\t\ttexel=srcTexel;\n" +
				"}";
	}


}
