/*
 * Builds seven polygonal regions and offsets for two of them each time the size changes. Each
 * region is a list of indices into one table of sixteen points, so neighbouring regions reuse the
 * same vertex values.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class ComplexSevenPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Index i names the point (x[i], y[i]); for example, index 9 is (0.25, 0.65).
        final float[] x = new float[]{
                0f, 0.25f, 0.845f, 1f,
                0.5f, 0.25f, 0.75f,
                0f, 1f, 0.25f, 0.75f, 0.5f,
                0f, 0.156f, 0.75f, 1f
        };
        final float[] y = new float[]{
                0f, 0f, 0f, 0f,
                0.2f, 0.35f, 0.35f,
                0.5f, 0.5f, 0.65f, 0.65f, 0.8f,
                1f, 1f, 1f, 1f
        };
        paths = new Path[7];
        paths[0] = pathFromIndices(x, y, 0, 1, 9, 7);
        paths[1] = pathFromIndices(x, y, 1, 2, 5);
        paths[2] = pathFromIndices(x, y, 2, 3, 8, 4);
        paths[3] = pathFromIndices(x, y, 5, 4, 6, 10, 11, 9);
        paths[4] = pathFromIndices(x, y, 7, 11, 13, 12);
        paths[5] = pathFromIndices(x, y, 6, 8, 15, 14);
        paths[6] = pathFromIndices(x, y, 13, 10, 14);
        // Only entries 1 and 6 get an offset; the other five stay null.
        anchors = new PointF[7];
        anchors[1] = new PointF(-0.1f, -0.1f);
        anchors[6] = new PointF(0.15f, 0.075f);
    }
}
