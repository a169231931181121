/*
 * Supplies GLSL that cross-fades linearly while a ring of ripples in the source expands from the
 * centre.
 */
package app.transition;

public class WaterDropTransition extends TransitionBase {
	public WaterDropTransition() {
		this.transitionName = "WaterDrop";
	}

	@Override
	public String getShaderHead() {
		return "const float amplitude = 30.0;\n" +
			"const float speed = 30.0; \n" +
			"vec3 getFromColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"vec3 getToColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
			"} \n";
	}

	@Override
	public String getShaderBody() {
		// Only pixels within blendAlpha of the centre are displaced, by dir·sin(30·dist -
		// 30·blendAlpha), so the ripples spread with the fade. At blendAlpha 0 only the exact
		// centre qualifies, and its offset is zero.
		return " vec2 p= textureCoordinate;\n" +
			"vec2 dir = p - vec2(.5);\n" +
			"  float dist = length(dir);\n" +
			"\n" +
			"  if (dist > blendAlpha) {\n" +
			"    texel= mix(getFromColor( p), getToColor( p), blendAlpha);\n" +
			"  } else {\n" +
			"    vec2 offset = dir * sin(dist * amplitude - blendAlpha * speed);\n" +
			"    texel= mix(getFromColor( p + offset), getToColor( p), blendAlpha);\n" +
			"  }";
	}


}
