/*
 * Generates GLSL in which the source splits at the centre into two panels that slide apart with a
 * perspective squeeze. Behind them the destination grows from the centre, over a floor showing its
 * faded reflection.
 */
package app.transition;

public class DoorWayTransition extends TransitionBase {
	public DoorWayTransition() {
		this.transitionName = "DoorWay";
	}

	@Override
	public String getShaderHead() {
		// depth is an int literal, hence the float() cast in the blend snippet. bgColor reflects
		// only the destination, weighted by reflection·(1 - y) after project().
		return " #define  reflection 0.4\n" +
			"#define  perspective 0.4\n" +
			"#define  depth 3\n" +
			"vec3 getFromColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"vec3 getToColor(vec2 xy){\n" +
			"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
			"} \n" +
			"bool inBounds (vec2 p) {\n" +
			"  return all(lessThan(vec2(0.0), p)) && all(lessThan(p, vec2(1.0)));\n" +
			"}\n" +
			"vec2 project (vec2 p) {\n" +
			"  return vec2(p.x, 1.0-p.y) * vec2(1.0, -1.2) + vec2(0.0, -0.02);\n" +
			"}\n" +
			"vec3 bgColor (vec2 p, vec2 pto) {\n" +
			"  vec3 black= vec3(0.0);\n" +
			"  vec3 c = black;\n" +
			"  pto = project(pto);\n" +
			"  if (inBounds(pto)) {\n" +
			"    float ma = reflection * mix(1.0, 0.0, pto.y);\n" +
			"    c += mix(black, getToColor(vec2(pto.x, 1.0-pto.y)), ma);\n" +
			"  }\n" +
			"  return c;\n" +
			"}";
	}

	@Override
	public String getShaderBody() {
		// Inside the slit |x - 0.5| < blendAlpha/2, pfr stays at (-1, -1), which fails inBounds.
		// At blendAlpha 0.5, x 0.8 gives middleSlit 0.1 and samples source x 0.55, while size 2
		// shows the destination at half scale. The panels take priority over the destination,
		// which takes priority over the floor.
		return "vec2 pfr = vec2(-1.), pto = vec2(-1.);\n" +
			"  float middleSlit = 2.0 * abs(textureCoordinate.x-0.5) - blendAlpha;\n" +
			"  if (middleSlit > 0.0) {\n" +
			"    pfr = textureCoordinate + (textureCoordinate.x > 0.5 ? -1.0 : 1.0) * vec2(0.5*blendAlpha, 0.0);\n" +
			"    float d = 1.0/(1.0+perspective*blendAlpha*(1.0-middleSlit));\n" +
			"    pfr.y -= d/2.;\n" +
			"    pfr.y *= d;\n" +
			"    pfr.y += d/2.;\n" +
			"  }\n" +
			"  float size = mix(1.0, float(depth), 1.-blendAlpha);\n" +
			"  pto = (textureCoordinate + vec2(-0.5, -0.5)) * vec2(size, size) + vec2(0.5, 0.5);\n" +

			"  if (inBounds(pfr)) {\n" +
			"    texel= getFromColor(pfr);\n" +
			"  }\n" +
			"  else if (inBounds(pto)) {\n" +
			"    texel= getToColor(pto);\n" +
			"  }\n" +
			"  else {\n" +
			"    texel= bgColor(textureCoordinate, pto);\n" +
			"  } ";
	}


}
