/*
 * Builds two starPath regions, both with five as the last argument, that differ only in their
 * first four arguments.
 */
package app.shape;

import android.graphics.Path;

public class TwoOvalPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[2];
        paths[0] = starPath(0.25f, 0.7f, 0.25f, 0.18f, 5);
        paths[1] = starPath(0.66f, 0.33f, 0.33f, 0.22f, 5);
    }
}
