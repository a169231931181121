/*
 * Shows desTexel where t + s < 2 * blendAlpha, so it covers half the frame at 0.5 and all but
 * corner (1, 1) at 1.
 */
package app.transition;

public class Diagonal1SimpleTransition extends TransitionBase{
//    左上-->右下
    public Diagonal1SimpleTransition(){
        transitionName = "Diagonal1Transition";
    }
    @Override
    public  String getShaderBody(){
        return "if(t+s<(blendAlpha*2.0)){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}";
    }
}
