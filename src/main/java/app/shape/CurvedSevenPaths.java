/*
 * Builds seven four-sided regions from sixteen points in four rows, rebuilt on every size change.
 * Rows 1 and 2 cross the full width at slanted heights, so they divide the area into three bands.
 */
package app.shape;

import android.graphics.Path;

public class CurvedSevenPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Index i is (x[i], y[i]), so row 1 holds indices 3 to 7 and row 2 holds 8 to 12. The bare
        // 1 at the end widens to 1f.
        final float[] x = new float[]{
                // row0
                0.00f, 0.30f, 1f,
                // row1
                0f, 0.268f, 0.419f, 0.57f, 1f,
                // row2
                0f, 0.429f, 0.581f, 0.734f, 1f,
                // row3
                0f, 0.7f, 1
        };
        final float[] y = new float[]{
                // row0
                0f, 0f, 0f,
                // row1
                0.4f, 0.334f, 0.296f, 0.259f, 0.152f,
                // row2
                0.848f, 0.741f, 0.704f, 0.664f, 0.598f,
                // row3
                1f, 1f, 1f
        };
        // The top and bottom bands split into two regions each, and the middle band into three.
        // For example, paths[0] is (0, 0), (0.3, 0), (0.419, 0.296), (0, 0.4).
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
