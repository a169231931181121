/*
 * Supplies GLSL that shifts the source toward s = 0 by blendAlpha and brings inputImageTexture7 in
 * behind it for s ≥ 1 - blendAlpha.
 */
package app.transition;

public class PushLeftTransition extends TransitionBase {
	public PushLeftTransition() {
		this.transitionName = "PushLeft";
	}

	@Override
	public String getShaderBody() {
		return "if(s < (1.0-blendAlpha)){\n" +
			" texel = texture2D(inputImageTexture1, cllCoord1(s + blendAlpha, t)).rgb;\n" +
			"}else{\n" +
			" texel = texture2D(inputImageTexture7, cllCoord2(s- 1.0 + blendAlpha, t )).rgb;\n" +
			"}\n";
	}


}
