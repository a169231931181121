/*
 * Builds a GLSL transition that snaps each pixel to the centre of a hexagonal cell while
 * cross-fading the two pictures; the cells grow toward the midpoint and shrink again. The header
 * defines cube-coordinate hexagon helpers. The main body turns blendAlpha into a cell size, maps
 * the pixel to its cell centre and samples both pictures there. The helpers read fW and fH, so the
 * aspect ratio comes from the surrounding shader.
 */
package app.transition;

public class HexagonalizeTransition extends TransitionBase{

    public HexagonalizeTransition(){
        transitionName="Hexaonalize";
    }

    @Override
    public String getShaderHead() {
        // hexagonFromPoint divides y by fW/fH and pointFromHexagon multiplies it back, so the pair
        // is a round trip apart from the snap to a cell. roundHexagon rounds q, r and s
        // separately. It then rebuilds the component with the largest rounding error from the
        // other two, which keeps q + r + s = 0; createHexagon keeps the same rule by deriving s.
        return " const int steps = 50;\n" +
                "const float horizontalHexagons= 20.0;\n" +
                "\n" +
                "struct Hexagon {\n" +
                "  float q;\n" +
                "  float r;\n" +
                "  float s;\n" +
                "};\n" +
                "\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "Hexagon createHexagon(float q, float r){\n" +
                "  Hexagon hex;\n" +
                "  hex.q = q;\n" +
                "  hex.r = r;\n" +
                "  hex.s = -q - r;\n" +
                "  return hex;\n" +
                "}\n" +
                "\n" +
                "Hexagon roundHexagon(Hexagon hex){\n" +
                "  \n" +
                "  float q = floor(hex.q + 0.5);\n" +
                "  float r = floor(hex.r + 0.5);\n" +
                "  float s = floor(hex.s + 0.5);\n" +
                "\n" +
                "  float deltaQ = abs(q - hex.q);\n" +
                "  float deltaR = abs(r - hex.r);\n" +
                "  float deltaS = abs(s - hex.s);\n" +
                "\n" +
                "  if (deltaQ > deltaR && deltaQ > deltaS)\n" +
                "    q = -r - s;\n" +
                "  else if (deltaR > deltaS)\n" +
                "    r = -q - s;\n" +
                "  else\n" +
                "    s = -q - r;\n" +
                "\n" +
                "  return createHexagon(q, r);\n" +
                "}\n" +
                "\n" +
                "Hexagon hexagonFromPoint(vec2 point, float size) {\n" +
                "  float ratio= fW/fH;\n" +
                "  point.y /= ratio;\n" +
                "  point = (point - 0.5) / size;\n" +
                "  \n" +
                "  float q = (sqrt(3.0) / 3.0) * point.x + (-1.0 / 3.0) * point.y;\n" +
                "  float r = 0.0 * point.x + 2.0 / 3.0 * point.y;\n" +
                "\n" +
                "  Hexagon hex = createHexagon(q, r);\n" +
                "  return roundHexagon(hex);\n" +
                "  \n" +
                "}\n" +
                "\n" +
                "vec2 pointFromHexagon(Hexagon hex, float size) {\n" +
                "  float ratio= fW/fH;\n" +
                "  float x = (sqrt(3.0) * hex.q + (sqrt(3.0) / 2.0) * hex.r) * size + 0.5;\n" +
                "  float y = (0.0 * hex.q + (3.0 / 2.0) * hex.r) * size + 0.5;\n" +
                "  \n" +
                "  return vec2(x, y * ratio);\n" +
                "}";
    }

    @Override
    public String getShaderBody() {
        // dist is 0 at blendAlpha 0 and 1 and reaches 1 at 0.5; it is then rounded up to a
        // multiple of 1/50. For example, blendAlpha 0.013 gives 0.026, then ceil(1.3) / 50 = 0.04.
        // At dist 1 the cell size is about 0.0289. The dist > 0 test keeps a zero size out of the
        // division in hexagonFromPoint, so the end frames sample uv unchanged.
        return "  vec2 uv= textureCoordinate;\n" +
                " float dist = 2.0 * min(blendAlpha, 1.0 - blendAlpha);\n" +
                "  dist = steps > 0 ? ceil(dist * float(steps)) / float(steps) : dist;\n" +
                "  \n" +
                "  float size = (sqrt(3.0) / 3.0) * dist / horizontalHexagons;\n" +
                "  \n" +
                "  vec2 point = dist > 0.0 ? pointFromHexagon(hexagonFromPoint(uv, size), size) : uv;\n" +
                "\n" +
                "  texel= mix(getFromColor(point), getToColor(point), blendAlpha);\n";
    }
}
