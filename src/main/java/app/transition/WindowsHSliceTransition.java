/*
 * Blind-style wipe in ten slats along s. pr falls from 1 to 0 as the front passes, and a pixel
 * shows desTexel where its position within its slat, fract(10*s), is at least pr.
 */
package app.transition;

public class WindowsHSliceTransition extends TransitionBase {
    public WindowsHSliceTransition() {
        transitionName = "WindowsHSlice";
    }

    @Override
    public String getShaderBody() {
        return "float pr = smoothstep(-0.5, 0.0, s - blendAlpha * (1.0 + 0.5));\n" +
                "  float ss = step(pr, fract(10.0 * s));\n" +
                "  texel= mix(srcTexel, desTexel, ss);";
    }
}
