/*
 * Supplies GLSL that cross-fades between the images while draining colour from the source and
 * restoring it on the destination.
 */
package app.transition;

public class FadeGrayScaleTransition extends TransitionBase {
	public FadeGrayScaleTransition() {
		this.transitionName = "FadeGrayScale";
	}

	@Override
	public String getShaderHead() {
		// grayscale writes a weighted sum of r, g and b into all three channels.
		return "const float intensity = 0.3; \n" +
			"vec3 grayscale (vec3 color) {\n" +
			"  return vec3(0.2126*color.r + 0.7152*color.g + 0.0722*color.b);\n" +
			"}" +
			"vec3 getFromColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"vec3 getToColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
			"} \n";
	}

	@Override
	public String getShaderBody() {

		// The destination stays fully grey until blendAlpha 0.3 and regains full colour at 1.0.
		return " vec2 uv= textureCoordinate;\n" +
			"vec3 fc = getFromColor(uv);\n" +
			"  vec3 tc = getToColor(uv);\n" +
			"  texel= mix(\n" +
			"    mix(grayscale(fc.rgb), fc, smoothstep(1.0-intensity, 0.0, blendAlpha)),\n" +
			"    mix(grayscale(tc.rgb), tc, smoothstep(    intensity, 1.0, blendAlpha)),\n" +
			"    blendAlpha);";
	}

}
