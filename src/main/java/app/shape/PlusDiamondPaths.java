/*
 * Uses the four triangles meeting at (0.5, 0.5) and the offsets of CrossDiamondPaths, with a
 * diamond as the fifth region.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class PlusDiamondPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[5];
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0f}, new float[]{0f, 0.5f, 1f});
        paths[1] = polygonPath(new float[]{0f, 0.5f, 1f}, new float[]{0f, 0.5f, 0f});
        paths[2] = polygonPath(new float[]{0.5f, 1f, 1f}, new float[]{0.5f, 0f, 1f});
        paths[3] = polygonPath(new float[]{0.5f, 1f, 0f}, new float[]{0.5f, 1f, 1f});
        // The diamond's corners sit 0.3 from the center along each axis, at (0.5, 0.2), (0.8,
        // 0.5), (0.5, 0.8) and (0.2, 0.5).
        paths[4] = polygonPath(new float[]{0.5f, 0.8f, 0.5f, 0.2f}, new float[]{0.2f, 0.5f, 0.8f, 0.5f});
        // Only the four triangles get an offset, each pointing away from the center; anchors[4]
        // stays null.
        anchors = new PointF[5];
        anchors[0] = new PointF(-0.1f, 0f);
        anchors[1] = new PointF(0f, -0.1f);
        anchors[2] = new PointF(0.1f, 0f);
        anchors[3] = new PointF(0f, 0.1f);
    }
}
