/*
 * Supplies GLSL that pushes the source along t by blendAlpha while inputImageTexture7 follows into
 * the vacated region t < blendAlpha.
 */
package app.transition;

public class PushDownTransition extends TransitionBase {
	public PushDownTransition() {
		this.transitionName = "PushDown";
	}

	@Override
	public String getShaderBody() {
		return
			"if(t < blendAlpha){\n" +
				" texel = texture2D(inputImageTexture7, cllCoord2(s, 1.0+t-blendAlpha)).rgb;\n" +
				"}else{\n" +
				" texel = texture2D(inputImageTexture1, cllCoord1(s, t - blendAlpha)).rgb;\n" +
				"}\n";
	}


}
