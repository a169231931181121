/*
 * Splits the area along the diagonal from (1, 0) to (0, 1) into two triangles, adds a central
 * square, and gives each triangle an offset away from that diagonal.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class TriangleShiftPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 1f, 0f}, new float[]{0f, 0f, 1f});
        paths[1] = polygonPath(new float[]{1f, 1f, 0f}, new float[]{1f, 0f, 1f});
        paths[2] = polygonPath(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.3f, 0.3f, 0.7f, 0.7f});
        // The upper-left triangle moves by (-0.25, -0.25) and the lower-right one by (0.25, 0.25).
        // anchors[2] stays null.
        anchors = new PointF[3];
        anchors[0] = new PointF(-0.25f, -0.25f);
        anchors[1] = new PointF(0.25f, 0.25f);
    }
}
