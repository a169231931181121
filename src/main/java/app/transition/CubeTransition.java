/*
 * Builds a GLSL rotating-cube transition. The from picture is squeezed in perspective toward one
 * side while the to picture opens from the other, with mirrored reflections of both below. The
 * main body zooms out, maps the pixel into each face with xskew, and uses the first face that
 * contains it. If neither face contains it, the pixel falls back to bgColor.
 */
package app.transition;

public class CubeTransition extends TransitionBase{

    public CubeTransition(){
        transitionName="Cube";
    }

    @Override
    public String getShaderHead() {
        // inBounds uses strict comparisons, so points exactly on 0 or 1 count as outside. project
        // flips y, scales it by -1.2 and shifts it by 0.02 to find a face point's mirror image.
        // bgColor adds each face's mirror image where it lands inside that face, faded by 0.4 * (1
        // - y), and stays black elsewhere. In xskew, center 0 or 1 decides whether x is mirrored,
        // and also sets the sign and offset of the result.
        return "#define   persp  0.7\n" +
                "#define  unzoom 0.3\n" +
                "#define  reflection 0.4\n" +
                "#define  floating 3.0\n" +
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
                "}"+
                "vec2 xskew (vec2 p, float persp1, float center) {\n" +
                "  float x = mix(p.x, 1.0-p.x, center);\n" +
                "  return (\n" +
                "    (\n" +
                "      vec2( x, (p.y - 0.5*(1.0-persp1) * x) / (1.0+(persp1-1.0)*x) )\n" +
                "      - vec2(0.5-distance(center, 0.5), 0.0)\n" +
                "    )\n" +
                "    * vec2(0.5 / distance(center, 0.5) * (center<0.5 ? 1.0 : -1.0), 1.0)\n" +
                "    + vec2(center<0.5 ? 0.0 : 1.0, 0.0)\n" +
                "  );\n" +
                "}\n";
    }

    @Override
    public String getShaderBody() {
        // uz is 0 at blendAlpha 0 and 1 and 0.3 at 0.5, so mid-way p spans -0.15 to 1.15 and the
        // cube looks zoomed out. Before skewing, fromP maps the strip of p.x from blendAlpha to 1
        // onto 0..1, and toP maps the strip from 0 to blendAlpha. The from face is tested first,
        // so it wins wherever both faces contain the point.
        return "float uz = unzoom * 2.0*(0.5-distance(0.5, blendAlpha));\n" +
                "  vec2 p = -uz*0.5+(1.0+uz) * textureCoordinate;\n" +
                "  vec2 fromP = xskew(\n" +
                "    (p - vec2(blendAlpha, 0.0)) / vec2(1.0-blendAlpha, 1.0),\n" +
                "    1.0-mix(blendAlpha, 0.0, persp),\n" +
                "    0.0\n" +
                "  );\n" +
                "  vec2 toP = xskew(\n" +
                "    p / vec2(blendAlpha, 1.0),\n" +
                "    mix(pow(blendAlpha, 2.0), 1.0, persp),\n" +
                "    1.0\n" +
                "  );\n" +
                "  // FIXME avoid branching might help perf!\n" +
                "  if (inBounds(fromP)) {\n" +
                "    texel= getFromColor(fromP);\n" +
                "  }\n" +
                "  else if (inBounds(toP)) {\n" +
                "    texel= getToColor(toP);\n" +
                "  }else{" +
                "    texel= bgColor(textureCoordinate, fromP, toP);" +
                "  }\n";
    }
}
