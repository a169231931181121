/*
 * GLSL source strings for a textured quad: one vertex shader plus three fragment shader variants
 * for 2D textures, external OES images with flip and rotation, and external camera frames. The
 * fragment shaders share a uniform header and leave brace-wrapped placeholder tokens that are not
 * valid GLSL. Each token must therefore be replaced with extra code before compiling: head code
 * before main, and body code after the texel is sampled but before it is written out. The shared
 * global texel is how body code reads and changes the sampled colour.
 */
package app.gl;

public class ShaderSource {
   
   public static String headPlacer = "{SHADER_HEAD_PLACER}";
   public static String bodyPlacer = "{SHADER_BODY_PLACER}";
   
   public static String cameraPlacer = "{SHADER_PART_CAMERA_PLACER}";
   /**
    * Maps vPosition x from [-1,1] to s in [0,1] and y to t inverted, so y=1 gives t=0 and the top
    * of the quad samples the first image row.
    */
   public static String vertexShader =
        "precision mediump float;\n" +
        "uniform mat4 uMVPMatrix; \n" +
        "attribute vec4 vPosition; \n" +
        "varying mediump vec2 textureCoordinate; \n" +
        "void main() { \n textureCoordinate=vec2((1.0+vPosition.x)/2.0, (1.0-vPosition.y)/2.0);\n" +
        "\tgl_Position = uMVPMatrix * vPosition; \n" +
        "}";
 
   
   public static String uniformsHeader = 
        " uniform sampler2D inputImageTexture1; //frame \n"
       +" uniform sampler2D inputImageTexture2; \n"
       +" uniform sampler2D inputImageTexture3; \n"
       +" uniform sampler2D inputImageTexture4; \n"
       +" uniform sampler2D inputImageTexture5; \n"
       +" uniform sampler2D inputImageTexture6; \n"
       +" uniform sampler2D inputImageTexture7; \n"
       +" uniform float fW;  //sample proportionally \n"
       +" uniform float fH; \n"
       +" uniform float sX; // start of x and y. \n"
       +" uniform float sY; \n"
       +" vec3 texel; \n"
       +" uniform float iGlobalTime; //for video \n"
       +" uniform float alpha; \n"
       ;
   
   //Use sX, sY, fW, fH to do TexelSampling like framebuffers.
   public static String coordFunctions = 
        " float getCoordY(float t){return sY + t*fH;}\n"
       +" float getCoordX(float s){return sX + s*fW;}\n"
       ;
   
   public static String fragmentShader =
            	"precision mediump float;\n"
             +" varying mediump  vec2 textureCoordinate;\n"
             +" uniform sampler2D inputImageTexture;\n"
             +" uniform float flipH;\n"
             +" uniform float flipV;\n"
             +" uniform float angle;\n"
             +uniformsHeader
             +coordFunctions
             +headPlacer
             +"void main() { \n"
             +" float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n"
             +" float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"
             +" float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n"
             +" float coordY= 0.5 + (sin(angle)-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n" 
             +" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
             +bodyPlacer
             +" gl_FragColor= vec4(texel, alpha); \n"
             +"}\n"
             ;
   
   /**
    * Uses getCoordX and getCoordY without defining them in this string, so the code substituted
    * for a placeholder has to supply them. Note that s feeds the Y coordinate and t the X
    * coordinate, transposing the camera frame.
    */
   public static final String cameraExternalShader =
            "#extension GL_OES_EGL_image_external : require\n"
          +" precision mediump float;\n"
          +" varying vec2 textureCoordinate;\n"
          +" uniform samplerExternalOES inputImageTexture;\n"
          +uniformsHeader
          +cameraPlacer
          +headPlacer
          +"void main() { \n"
          +" float coordY=getCoordY(textureCoordinate.s);\n"
          +" float coordX=getCoordX(textureCoordinate.t);\n"
          +" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
          +bodyPlacer
          +"  gl_FragColor= vec4(texel, alpha); \n"
          +"}\n"
          ;
   
   /**
    * Same flip and rotation logic as fragmentShader but sampling an external OES texture, and
    * without the coordinate helper functions.
    */
   public static String externalShader =
         "#extension GL_OES_EGL_image_external : require\n"
        +"precision mediump float;\n"
        +" varying vec2 textureCoordinate;\n"
        +" uniform samplerExternalOES inputImageTexture;\n"
        +" uniform float flipH;\n"
        +" uniform float flipV;\n"
        +" uniform float angle;\n"
        +uniformsHeader
        +headPlacer
        +"void main() { \n"
        +" float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n"
        +" float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"
        +" float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n"
        +" float coordY= 0.5 + (sin(angle)-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n" 
        +" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
        + bodyPlacer
        +" gl_FragColor= vec4(texel, alpha); \n"
        +"}\n"
        ;
   
}
