/*
 * Builds four five-point stars, one per quarter of the square, from starPath calls that share
 * every argument except the position.
 */
package app.shape;

import android.graphics.Path;

public class StarCornersShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[4];
        // The first two arguments take each pairing of 0.25 and 0.75.
        paths[0] = starPath(0.25f, 0.25f, 0.25f, 0.15f, 5);
        paths[1] = starPath(0.25f, 0.75f, 0.25f, 0.15f, 5);
        paths[2] = starPath(0.75f, 0.25f, 0.25f, 0.15f, 5);
        paths[3] = starPath(0.75f, 0.75f, 0.25f, 0.15f, 5);
    }
}
