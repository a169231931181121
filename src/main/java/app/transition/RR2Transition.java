/*
 * Reveals desTexel inside a centred square; radius is the larger axis distance from 0.5, so the
 * square covers the frame once blendAlpha reaches 0.5.
 */
package app.transition;

public class RR2Transition extends TransitionBase{

    public RR2Transition(){
        transitionName= "RR2Transition";
    }
    @Override
    public String getShaderBody() {
        return "float radius= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                "if(radius<=blendAlpha){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}\n";
    }
}
