/*
 * Tiles the area with four corner triangles and four diamonds around the center, built from
 * thirteen points on five rows a quarter apart. Each triangle's long edge passes through a row 1
 * or row 3 point that the diamonds use, so the pieces meet along the same lines.
 */
package app.shape;

import android.graphics.Path;

public class EightSegmentPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Index i is (x[i], y[i]). Index 6 is (0.5, 0.5), which all four diamonds include.
        final float[] x = new float[]{
                // row0
                0.00f, 0.50f, 1f,
                // row1
                0.25f, 0.75f,
                // row2
                0f, 0.5f, 1f,
                // row3
                0.25f, 0.75f,
                // row4
                0f, 0.5f, 1f
        };
        final float[] y = new float[]{
                // row0
                0f, 0f, 0f,
                // row1
                0.25f, 0.25f,
                // row2
                0.50f, 0.5f, 0.5f,
                // row3
                0.75f, 0.75f,
                // row4
                1f, 1f, 1f
        };
        // paths[2] to paths[5] are the diamonds; for example, paths[2] is (0.5, 0), (0.25, 0.25),
        // (0.5, 0.5), (0.75, 0.25).
        paths = new Path[8];
        paths[0] = pathFromIndices(x, y, 0, 1, 5);
        paths[1] = pathFromIndices(x, y, 1, 2, 7);
        paths[2] = pathFromIndices(x, y, 1, 3, 6, 4);
        paths[3] = pathFromIndices(x, y, 5, 3, 6, 8);
        paths[4] = pathFromIndices(x, y, 4, 6, 9, 7);
        paths[5] = pathFromIndices(x, y, 6, 8, 11, 9);
        paths[6] = pathFromIndices(x, y, 5, 11, 10);
        paths[7] = pathFromIndices(x, y, 11, 12, 7);
    }
}
