/*
 * Divides the square into two columns and three rows of four-sided parts whose corners come by
 * index from one table of twelve points, so neighbours share exact corners.
 */
package app.shape;

import android.graphics.Path;

public class SplitCellShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // The column divider runs through indices 2, 5, 8 and 11, with x values from 0.414 to 0.6.
        // Index 0 is the corner (1, 1), which only the last part uses.
        float[] xs = {
                1f, 0f, 0.6f, 1f, 0f, 0.414f, 1f, 0f, 0.594f, 1f, 0f, 0.422f
        };
        float[] ys = {
                1f, 0f, 0f, 0f, 0.247f, 0.332f, 0.25f, 0.588f, 0.67f, 0.6f, 1f, 1f
        };
        paths = new Path[6];
        paths[0] = pathFromIndices(xs, ys, 1, 2, 5, 4);
        paths[1] = pathFromIndices(xs, ys, 2, 3, 6, 5);
        // Rows are split by the lines through indices 4, 5, 6 and through 7, 8, 9; each part takes
        // two corners from the line above and two from the line below.
        paths[2] = pathFromIndices(xs, ys, 4, 5, 8, 7);
        paths[3] = pathFromIndices(xs, ys, 5, 6, 9, 8);
        paths[4] = pathFromIndices(xs, ys, 7, 8, 11, 10);
        paths[5] = pathFromIndices(xs, ys, 8, 9, 0, 11);
    }
}
