/*
 * Shows desTexel outside a diamond around the centre whose summed axis distance is 1 - blendAlpha;
 * the corners, at summed distance 1.0, switch first.
 */
package app.transition;

public class RP21TransitionSelect extends TransitionBase {

    public RP21TransitionSelect(){
        transitionName = "RP21Transition";
    }

    @Override
    public String getShaderBody() {
        return "float radius= abs(textureCoordinate.s-0.5) + abs(textureCoordinate.t-0.5);\n"
                + "if(radius>=1.0-blendAlpha){\n"
                + "\t\ttexel=desTexel;\n"
                + "}else{\n"
                + "\t\ttexel=srcTexel;\n"
                + "}\n";
    }

}
