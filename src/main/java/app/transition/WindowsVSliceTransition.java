package app.transition;

public class WindowsVSliceTransition extends TransitionBase {
    public WindowsVSliceTransition() {
        transitionName = "WindowsVSlice";
    }

    @Override
    public String getShaderBody() {
        return "float pr = smoothstep(-0.5, 0.0, t - blendAlpha * (1.0 + 0.5));\n" +
                "  float ss = step(pr, fract(10.0 * t));\n" +
                "  texel= mix(srcTexel, desTexel, ss);";
    }
}
