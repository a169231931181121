/*
 * Generates GLSL in which the source shrinks toward the left edge and the destination grows from
 * the right with a perspective tilt. Both sit above a floor that shows faded mirrored reflections.
 * The blend snippet relies on the helpers and constants from the shared snippet.
 */
package app.transition;

public class SwapTransition extends TransitionBase {
	public SwapTransition() {
		this.transitionName = "Swap";
	}

	@Override
	public String getShaderHead() {
		// inBounds is strict, so points on an edge count as outside. bgColor projects each mapped
		// point onto the floor with project(). Where it lands inside, bgColor adds a vertically
		// flipped sample weighted by reflection·(1 - y), which fades from 0.4 to 0.
		return "#define reflection 0.4\n" +
			"#define  perspective 0.2\n" +
			"#define  depth 3.0\n" +
			" \n" +
			"const vec3 black = vec3(0.0, 0.0, 0.0);\n" +
			"const vec2 boundMin = vec2(0.0, 0.0);\n" +
			"const vec2 boundMax = vec2(1.0, 1.0);\n" +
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
			"vec3 bgColor (vec2 p, vec2 pfr, vec2 pto) {\n" +
			"  vec3 black= vec3(0.0);\n" +
			"  vec3 c = black;\n" +
			"  pfr = project(pfr);\n" +
			"  if (inBounds(pfr)) {\n" +
			"    c += mix(black, getFromColor(vec2(pfr.x, 1.0-pfr.y)), reflection * mix(1.0, 0.0, pfr.y));\n" +
			"  }\n" +
			"  pto = project(pto);\n" +
			"  if (inBounds(pto)) {\n" +
			"    c += mix(black, getToColor(vec2(pto.x, 1.0-pto.y)), reflection * mix(1.0, 0.0, pto.y));\n" +
			"  }\n" +
			"  return c;\n" +
			"}";

	}

	@Override
	public String getShaderBody() {

		// Coordinates are scaled by size, which runs from 1 to 3 for the source and from 3 to 1
		// for the destination, so the destination fills the frame at blendAlpha 1. Below 0.5 the
		// source is tested first, and isBounds keeps the second block from overriding it. From 0.5
		// on the destination wins, and pixels outside both images get bgColor.
		return
			"vec2 pfr, pto = vec2(-1.);\n" +
				"  float size = mix(1.0, depth, blendAlpha);\n" +
				"  float persp = perspective * blendAlpha;\n" +
				"  pfr = (textureCoordinate + vec2(-0.0, -0.5)) * vec2(size/(1.0-perspective*blendAlpha), size/(1.0-size*persp*textureCoordinate.x)) + vec2(0.0, 0.5);\n" +

				"  size = mix(1.0, depth, 1.-blendAlpha);\n" +
				"  persp = perspective * (1.-blendAlpha);\n" +
				"  pto = (textureCoordinate + vec2(-1.0, -0.5)) * vec2(size/(1.0-perspective*(1.0-blendAlpha)), size/(1.0-size*persp*(0.5-textureCoordinate.x))) + vec2(1.0, 0.5);\n" +

				"  bool isBounds=false;\n" +
				"  if (blendAlpha < 0.5) {\n" +
				"    if (inBounds(pfr)) {\n" +
				"      texel= getFromColor(pfr);isBounds=true;\n" +
				"    }\n" +
				"    else if (inBounds(pto)) {\n" +
				"      texel= getToColor(pto);isBounds=true;\n" +
				"    }  \n" +
				"  }\n" +
				"  if(!isBounds){\n" +
				"   if (inBounds(pto)) {\n" +
				"    texel= getToColor(pto);\n" +
				"   }\n" +
				"   else if (inBounds(pfr)) {\n" +
				"    texel= getFromColor(pfr);\n" +
				"   }\n" +
				"   else texel= bgColor(textureCoordinate, pfr, pto);" +
				"  }\n";

	}
}
