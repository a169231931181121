/*
 * Divides the square into nine four-sided parts that pick their corners by index from one shared
 * table of sixteen points, so neighbouring parts reuse exact coordinates along shared edges.
 */
package app.shape;

import android.graphics.Path;

public class GridTileShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // Point i is (xs[i], ys[i]); for example index 4 is (0.333, 0.333) and index 3 is (1, 1).
        // Changing one entry moves that corner in every part that uses it.
        float[] xs = {
                0f, 0.5f, 1f, 1f, 0.333f, 0.5f, 0.666f, 0f, 0.333f, 0.666f, 1f, 0.333f, 0.5f, 0.666f, 0f, 0.5f
        };
        float[] ys = {
                0f, 0f, 0f, 1f, 0.333f, 0.333f, 0.333f, 0.5f, 0.5f, 0.5f, 0.5f, 0.666f, 0.666f, 0.666f, 1f, 1f
        };
        paths = new Path[9];
        paths[0] = pathFromIndices(xs, ys, 0, 1, 5, 4);
        paths[1] = pathFromIndices(xs, ys, 1, 2, 6, 5);
        paths[2] = pathFromIndices(xs, ys, 0, 4, 8, 7);
        // Indices 4, 6, 13 and 11 give the central square from (0.333, 0.333) to (0.666, 0.666).
        paths[3] = pathFromIndices(xs, ys, 4, 6, 13, 11);
        paths[4] = pathFromIndices(xs, ys, 6, 2, 10, 9);
        paths[5] = pathFromIndices(xs, ys, 7, 8, 11, 14);
        paths[6] = pathFromIndices(xs, ys, 9, 10, 3, 13);
        paths[7] = pathFromIndices(xs, ys, 11, 12, 15, 14);
        paths[8] = pathFromIndices(xs, ys, 12, 13, 3, 15);
    }
}
