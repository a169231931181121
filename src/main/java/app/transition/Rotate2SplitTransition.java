/*
 * Angular wipe: a pixel takes desTexel once its atan angle about the centre reaches
 * (1-2*blendAlpha)*pi. At blendAlpha 0.5 the threshold is 0, and about half the frame has
 * switched.
 */
package app.transition;

public class Rotate2SplitTransition extends TransitionBase {
    public Rotate2SplitTransition() {
        transitionName = "Rotate2Transition";
    }

    @Override
    public String getShaderBody() {
        return  "if(atan(t-0.5, s-0.5) >= ((1.0-blendAlpha)*2.0-1.0)*3.1415926){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}";
    }
}
