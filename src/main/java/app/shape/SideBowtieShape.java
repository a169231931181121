/*
 * Builds a left and a right curved part from five control points each, passed to cubicPath with
 * shared t and w2 arrays, with corner rounding off.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class SideBowtieShape extends BaseCurve {
    @Override
    protected boolean shouldRoundCorners() {
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[2];
        float[] t = {0.2f, 0.8f};
        float[] w2 = {0.5f, 0.5f};
        // Both lists start and end at (0.5, 0), so each curve begins and ends at the top centre.
        paths[0] = cubicPath(new float[]{0.5f, 0f, 0f, 0.5f, 0.5f}, new float[]{0f, 0f, 1f, 1f, 0f}, t, w2);
        // Part 1 repeats part 0 with every x mapped to 1 - x, and its anchor is (0.15, 0) against
        // part 0's (-0.15, 0).
        paths[1] = cubicPath(new float[]{0.5f, 1f, 1f, 0.5f, 0.5f}, new float[]{0f, 0f, 1f, 1f, 0f}, t, w2);
        anchors = new PointF[2];
        anchors[0] = new PointF(-0.15f, 0f);
        anchors[1] = new PointF(0.15f, 0f);
    }
}
