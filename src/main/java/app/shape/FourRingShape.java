/*
 * Builds four star pieces whose first two arguments take every combination of .25 and .75, with
 * the remaining arguments the same.
 */
package app.shape;

import android.graphics.Path;

public class FourRingShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[4];
        paths[0] = starPath(.25f,.25f,.25f,.15f,12);
        paths[1] = starPath(.25f,.75f,.25f,.15f,12);
        paths[2] = starPath(.75f,.25f,.25f,.15f,12);
        paths[3] = starPath(.75f,.75f,.25f,.15f,12);
    }
}
