/*
 * Splits the square into four diagonal 0.25 squares plus a staircase part above them and one
 * below, with every corner taken by index from one fifteen-point table.
 */
package app.shape;

import android.graphics.Path;

public class StepShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // Index 14 is (0.25, 0) even though part 0 uses it second, so appending a point keeps
        // every existing index valid.
        float[] xs = {
                0f, 1f, 0f, 0.25f, 0.5f, 0.25f, 0.5f, 0.75f, 0.5f, 0.75f, 1f, 0f, 0.75f, 1f, 0.25f
        };
        float[] ys = {
                0f, 0f, 0.25f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f, 0.75f, 0.75f, 0.75f, 1f, 1f, 1f, 0f
        };
        paths = new Path[6];
        paths[0] = pathFromIndices(xs, ys, 0, 14, 3, 2);
        paths[1] = pathFromIndices(xs, ys, 3, 4, 6, 5);
        paths[2] = pathFromIndices(xs, ys, 6, 7, 9, 8);
        paths[3] = pathFromIndices(xs, ys, 9, 10, 13, 12);
        // The upper staircase runs from (0.25, 0) down the steps to (1, 0.75) and closes along the
        // top right; part 5 mirrors this below the steps.
        paths[4] = pathFromIndices(xs, ys, 14, 3, 4, 6, 7, 9, 10, 1);
        paths[5] = pathFromIndices(xs, ys, 2, 3, 5, 6, 8, 9, 12, 11);
    }
}
