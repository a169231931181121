/*
 * Supplies GLSL that shifts the source toward s = 1 by blendAlpha and fills s < blendAlpha with
 * the end of inputImageTexture7 as it slides in.
 */
package app.transition;

public class PushRightTransition extends TransitionBase {
	public PushRightTransition() {
		this.transitionName = "PushRight";
	}

	@Override
	public String getShaderBody() {
		return "if(s < blendAlpha){\n" +
			" texel = texture2D(inputImageTexture7, cllCoord2(1.0 + s -blendAlpha, t)).rgb;\n" +
			"}else{\n" +
			" texel = texture2D(inputImageTexture1, cllCoord1(s- blendAlpha, t )).rgb;\n" +
			"}\n";
	}


}
