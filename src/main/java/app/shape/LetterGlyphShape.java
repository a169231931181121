/*
 * Cuts the square into six parts whose corners come by index from one shared table of fourteen
 * points: five outer pieces and one ten-sided inner piece.
 */
package app.shape;

import android.graphics.Path;

public class LetterGlyphShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        float[] xs = {
                0f, 0.5f, 1f, 0f, 0.322f, 0.668f, 1f, 0.282f, 0.72f, 0f, 0.176f, 0.5f, 0.828f, 1f
        };
        float[] ys = {
                0f, 0f, 0f, 0.369f, 0.31f, 0.31f, 0.369f, 0.574f, 0.574f, 1f, 1f, 0.765f, 1f, 1f
        };
        paths = new Path[6];
        paths[0] = pathFromIndices(xs, ys, 0, 1, 4, 3);
        paths[1] = pathFromIndices(xs, ys, 1, 5, 6, 2);
        paths[2] = pathFromIndices(xs, ys, 3, 7, 10, 9);
        paths[3] = pathFromIndices(xs, ys, 8, 6, 13, 12);
        // This triangle is (0.5, 0.765), (0.828, 1) and (0.176, 1), resting on the bottom edge.
        paths[4] = pathFromIndices(xs, ys, 11, 12, 10);
        // The inner piece walks around indices 1, 5, 6, 8, 12, 11, 10, 7, 3, 4, and each step runs
        // along an edge of one outer piece, for example 4 to 1 along part 0.
        paths[5] = pathFromIndices(xs, ys, 1, 5, 6, 8, 12, 11, 10, 7, 3, 4);
    }
}
