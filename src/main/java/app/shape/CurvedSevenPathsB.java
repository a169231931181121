/*
 * Builds the same seven regions as CurvedSevenPaths, with identical index lists, but from its own
 * sixteen points. Only the dividing rows and the split points on the top and bottom edges move.
 */
package app.shape;

import android.graphics.Path;

public class CurvedSevenPathsB extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        final float[] x = new float[]{
                // row0
                0.00f, 0.54f, 1.00f,
                // row1
                0.00f, 0.281f, 0.510f, 0.721f, 1.00f,
                // row2
                0.00f, 0.322f, 0.510f, 0.660f, 1.00f,
                // row3
                0.00f, 0.480f, 1.00f
        };
        // Row 1 goes from y 0.212 at the left to 0.294 at the right, while row 2 goes from 0.783
        // to 0.714, so the two dividing lines tilt in opposite directions.
        final float[] y = new float[]{
                // row0
                0.00f, 0.00f, 0.00f,
                // row1
                0.212f, 0.236f, 0.254f, 0.272f, 0.294f,
                // row2
                0.783f, 0.761f, 0.749f, 0.738f, 0.714f,
                // row3
                1.00f, 1.00f, 1.00f
        };
        // For example, paths[3] uses indices 4, 6, 11, 9, giving (0.281, 0.236), (0.721, 0.272),
        // (0.660, 0.738), (0.322, 0.761).
        paths = new Path[7];
        paths[0] = pathFromIndices(x, y, 0, 1, 5, 3);
        paths[1] = pathFromIndices(x, y, 1, 2, 7, 5);
        paths[2] = pathFromIndices(x, y, 3, 4, 9, 8);
        paths[3] = pathFromIndices(x, y, 4, 6, 11, 9);
        paths[4] = pathFromIndices(x, y, 6, 7, 12, 11);
        paths[5] = pathFromIndices(x, y, 8, 10, 14, 13);
        paths[6] = pathFromIndices(x, y, 10, 12, 15, 14);
    }
}
