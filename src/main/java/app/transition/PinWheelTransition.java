/*
 * Supplies GLSL that reveals inputImageTexture7 in eight rotating wedges around the centre.
 */
package app.transition;

public class PinWheelTransition extends TransitionBase {
	public PinWheelTransition() {
		this.transitionName = "PinWheel";
	}

	@Override
	public String getShaderHead() {
		return "vec3 getFromColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"vec3 getToColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
			"} \n";

	}

	@Override
	public String getShaderBody() {

		// Dividing by vec2(1.0) leaves uv unchanged. A pixel shows the destination when its angle
		// mod π/4 is below blendAlpha, so from about 0.785 on every pixel does.
		return " vec2 uv= textureCoordinate;\n" +
			"vec2 p = uv.xy / vec2(1.0).xy;\n" +
			"  float circPos = atan(p.y - 0.5, p.x - 0.5) + blendAlpha * 2.0;//speed=2.0\n" +
			"  float modPos = mod(circPos, 3.1415 / 4.);\n" +
			"  float signed = sign(blendAlpha - modPos);\n" +
			"  texel= mix(getToColor(p), getFromColor(p), step(signed, 0.5));";
	}


}
