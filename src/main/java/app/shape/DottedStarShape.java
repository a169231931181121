/*
 * Builds four eight-point stars, one per quarter of the square, from starPath calls whose
 * arguments are all the same except the position.
 */
package app.shape;

import android.graphics.Path;

public class DottedStarShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[4];
        // The first two arguments take each pairing of 0.25 and 0.75, giving one star per quarter.
        paths[0] = starPath(0.25f, 0.25f, 0.25f, 0.18f, 8);
        paths[1] = starPath(0.25f, 0.75f, 0.25f, 0.18f, 8);
        paths[2] = starPath(0.75f, 0.25f, 0.25f, 0.18f, 8);
        paths[3] = starPath(0.75f, 0.75f, 0.25f, 0.18f, 8);
    }
}
