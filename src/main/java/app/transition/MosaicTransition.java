/*
 * Builds a GLSL tile-mosaic transition: the frame zooms out over a grid of unit tiles, pans from
 * tile (0, 0) to tile (endx, endy), and zooms back in. Each tile shows one picture, rotated by a
 * multiple of 90 degrees chosen from its hash. The end tile always shows the to picture unrotated.
 * The header defines the helpers and tile constants; the main body does the zoom, pan and tile
 * choice.
 */
package app.transition;

public class MosaicTransition extends TransitionBase{
//    可以换成endx与endy一样

    public MosaicTransition(){
        transitionName = "Mosaic";
    }

    @Override
    public String getShaderHead() {
        // CosInterpolation eases from 0 to 1 and gives 0.5 at the midpoint. POW2 pastes its
        // argument in twice exactly as written, so pass it only a single term such as a call.
        return "#define PI 3.14159265358979323\n" +
                "#define POW2(X) X*X\n" +
                "#define POW3(X) X*X*X\n" +
                "#define endx  2\n" +
                "#define endy -1\n" +
                "vec2 Rotate(vec2 v, float a) {\n" +
                "  mat2 rm = mat2(cos(a), -sin(a),\n" +
                "                 sin(a), cos(a));\n" +
                "  return rm*v;\n" +
                "}\n" +
                "float CosInterpolation(float x) {\n" +
                "  return -cos(x*PI)/2.+.5;\n" +
                "}\n" +
                "highp float rand(vec2 co)\n" +
                "{\n" +
                "    highp float a = 12.9898;\n" +
                "    highp float b = 78.233;\n" +
                "    highp float c = 43758.5453;\n" +
                "    highp float dt= dot(co.xy ,vec2(a,b));\n" +
                "    highp float sn= mod(dt,3.14);\n" +
                "    return fract(sin(sn) * c);\n" +
                "}\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture1, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +
                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n";
    }

    @Override
    public String getShaderBody() {
        // z is 1 at both ends and 3 at blendAlpha 0.5, so mid-way three tiles span the frame. At
        // blendAlpha 0, rp equals uv inside tile (0, 0), where rand is exactly 0 because sin(0) is
        // 0, so that tile shows the from picture unrotated. At blendAlpha 1 the pan lands on tile
        // (2, -1), the end tile. The same rand(floor(crp)) value picks both the rotation and the
        // picture.
        return "   vec2 uv= textureCoordinate;\n" +
                "  vec2 p = uv.xy / vec2(1.0).xy - .5;\n" +
                "  vec2 rp = p;\n" +
                "  float rpr = (blendAlpha*2.-1.);\n" +
                "  float z = -(rpr*rpr*2.) + 3.;\n" +
                "  float az = abs(z);\n" +
                "  rp *= az;\n" +
                "  rp += mix(vec2(.5, .5), vec2(float(endx) + .5, float(endy) + .5), POW2(CosInterpolation(blendAlpha)));\n" +
                "  vec2 mrp = mod(rp, 1.0);\n" +
                "  vec2 crp = rp;\n" +
                "  bool onEnd = int(floor(crp.x))==endx&&int(floor(crp.y))==endy;\n" +
                "  if(!onEnd) {\n" +
                "    float ang = float(int(rand(floor(crp))*4.))*.5*PI;\n" +
                "    mrp = vec2(.5) + Rotate(mrp-vec2(.5), ang);\n" +
                "  }\n" +
                "  if(onEnd || rand(floor(crp))>.5) {\n" +
                "    texel= getToColor(mrp);\n" +
                "  } else {\n" +
                "    texel= getFromColor(mrp);\n" +
                "  }";
    }
}
