/*
 * Supplies GLSL that reveals desTexel in dots on a 20x20 grid. Each dot's radius is blendAlpha
 * divided by the distance from (0, 0), so cells near the origin fill first.
 */
package app.transition;

public class DotsCurtainTransition extends TransitionBase {
	public DotsCurtainTransition() {
		this.transitionName = "DotsCurtain";
	}

	@Override
	public String getShaderBody() {

		return "vec2 uv= vec2(s,t);\n" +
			"bool nextImage = distance(fract(uv * 20.0), vec2(0.5)) < ( blendAlpha / distance(uv, vec2(0.0)));\n" +
			"texel= nextImage ? desTexel: srcTexel;";
	}

}
