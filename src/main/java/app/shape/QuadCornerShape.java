/*
 * Builds four hexagon pieces whose first two arguments cover each pairing of .25 and .75, all with
 * a third argument of .24.
 */
package app.shape;

import android.graphics.Path;

public class QuadCornerShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[4];
        paths[0] = hexagonPath(.25f,.25f,.24f);
        paths[1] = hexagonPath(.75f,.25f,.24f);
        paths[2] = hexagonPath(.25f,.75f,.24f);
        paths[3] = hexagonPath(.75f,.75f,.24f);
    }
}
