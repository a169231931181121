/*
 * Builds a shader transition that splits the frame into a 4 by 4 grid and flips each cell about
 * its vertical centre line, from the source image to the destination. getShaderHead supplies the
 * constants and helpers that getShaderBody's fragment code calls, so the two strings only work
 * together. The main code runs in three phases of blendAlpha: dividers fade to black, then the
 * cells flip, then the dividers fade back in.
 */
package app.transition;

public class GridFlipTransition extends TransitionBase {

    public GridFlipTransition(){
        transitionName = "GridFlip";
    }

    /**
     * Defines the grid constants and samplers for the two images (inputImageTexture1 through
     * cllCoord1, inputImageTexture7 through cllCoord2). It also defines a hash rand that gives
     * each cell a value from 0 up to 1, and getDelta, the distance from p to the nearest edge of
     * its cell. getDividerSize is 0.25 * 0.05 = 0.0125 for a 4 by 4 grid.
     */
    @Override
    public String getShaderHead() {
        return "const ivec2 size = ivec2(4);\n"
                + "const float pause = 0.1;\n"
                + "const float dividerWidth = 0.05;\n"
                + "const vec3 bgcolor = vec3(0.0, 0.0, 0.0);\n"
                + "const float randomness = 0.1;\n"
                + "vec3 getFromColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "vec3 getToColor(vec2 xy){\n"
                + "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n"
                + "} \n"
                + "highp float rand(vec2 co)\n"
                + "{\n"
                + "    highp float a = 12.9898;\n"
                + "    highp float b = 78.233;\n"
                + "    highp float c = 43758.5453;\n"
                + "    highp float dt= dot(co.xy ,vec2(a,b));\n"
                + "    highp float sn= mod(dt,3.14);\n"
                + "    return fract(sin(sn) * c);\n"
                + "}\n"
                + "float getDelta(vec2 p) {\n"
                + "  vec2 rectanglePos = floor(vec2(size) * p);\n"
                + "  vec2 rectangleSize = vec2(1.0 / vec2(size).x, 1.0 / vec2(size).y);\n"
                + "  float top = rectangleSize.y * (rectanglePos.y + 1.0);\n"
                + "  float bottom = rectangleSize.y * rectanglePos.y;\n"
                + "  float left = rectangleSize.x * rectanglePos.x;\n"
                + "  float right = rectangleSize.x * (rectanglePos.x + 1.0);\n"
                + "  float minX = min(abs(p.x - left), abs(p.x - right));\n"
                + "  float minY = min(abs(p.y - top), abs(p.y - bottom));\n"
                + "  return min(minX, minY);\n"
                + "}\n"
                + "\n"
                + "float getDividerSize() {\n"
                + "  vec2 rectangleSize = vec2(1.0 / vec2(size).x, 1.0 / vec2(size).y);\n"
                + "  return min(rectangleSize.x, rectangleSize.y) * dividerWidth;\n"
                + "}";
    }

    /**
     * Below 0.1, pixels in the divider band fade from the source to black; above 0.9 they fade
     * back in over the destination. In between, currentProg spans 0 to 1, each cell's hash
     * shortens its smoothstep so that cells flip at different moments, and cp sets the visible
     * half-width |cp - 0.5|. For example, cp = 0.25 shows only the middle half of the cell, with
     * coordinates stretched by 2 about its centre: the whole source cell is squeezed into that
     * half, with black on either side. Once cp passes 0.5 the destination shows instead.
     */
    @Override
    public String getShaderBody() {
        return "vec2 p=textureCoordinate;\n"
                + "if(blendAlpha < pause) {\n"
                + "    float currentProg = blendAlpha / pause;\n"
                + "    float a = 1.0;\n"
                + "    if(getDelta(p) < getDividerSize()) {\n"
                + "      a = 1.0 - currentProg;\n"
                + "    }\n"
                + "    texel= mix(bgcolor, getFromColor(p), a);\n"
                + "  }\n"
                + "  else if(blendAlpha < 1.0 - pause){\n"
                + "    if(getDelta(p) < getDividerSize()) {\n"
                + "      texel= bgcolor;\n"
                + "    } else {\n"
                + "      float currentProg = (blendAlpha - pause) / (1.0 - pause * 2.0);\n"
                + "      vec2 q = p;\n"
                + "      vec2 rectanglePos = floor(vec2(size) * q);\n"
                + "      \n"
                + "      float r = rand(rectanglePos) - randomness;\n"
                + "      float cp = smoothstep(0.0, 1.0 - r, currentProg);\n"
                + "    \n"
                + "      float rectangleSize = 1.0 / vec2(size).x;\n"
                + "      float delta = rectanglePos.x * rectangleSize;\n"
                + "      float offset = rectangleSize / 2.0 + delta;\n"
                + "      \n"
                + "      p.x = (p.x - offset)/abs(cp - 0.5)*0.5 + offset;\n"
                + "      vec3 a = getFromColor(p);\n"
                + "      vec3 b = getToColor(p);\n"
                + "      \n"
                + "      float s = step(abs(vec2(size).x * (q.x - delta) - 0.5), abs(cp - 0.5));\n"
                + "      texel= mix(bgcolor, mix(b, a, step(cp, 0.5)), s);\n"
                + "    }\n"
                + "  }\n"
                + "  else {\n"
                + "    float currentProg = (blendAlpha - 1.0 + pause) / pause;\n"
                + "    float a = 1.0;\n"
                + "    if(getDelta(p) < getDividerSize()) {\n"
                + "      a = currentProg;\n"
                + "    }\n"
                + "    texel= mix(bgcolor, getToColor(p), a);\n"
                + "  }";
    }



}
