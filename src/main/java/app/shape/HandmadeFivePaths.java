/*
 * Builds four curved petals meeting at the center plus a circle, multiplying each fraction by
 * width or height directly. Each petal starts at (0.5, 0.5), curves out to one corner, runs
 * straight along an edge to the next corner and curves back. A zero width or height collapses the
 * petals onto one edge.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class HandmadeFivePaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[5];
        // p0 covers the top edge. Its closing curve, with control (0.4, 0.1), is the same curve p1
        // traces outward, so those two petals share that boundary exactly; each neighbouring pair
        // reuses a control point this way.
        final Path p0 = new Path();
        p0.moveTo(width * 0.5f, height * 0.5f);
        p0.quadTo(width * 0.9f, height * 0.4f, width * 1f, height * 0f);
        p0.lineTo(width * 0f, height * 0f);
        p0.quadTo(width * 0.4f, height * 0.1f, width * 0.5f, height * 0.5f);
        p0.close();
        paths[0] = p0;
        final Path p1 = new Path();
        p1.moveTo(width * 0.5f, height * 0.5f);
        p1.quadTo(width * 0.4f, height * 0.1f, width * 0.0f, height * 0f);
        p1.lineTo(width * 0f, height * 1f);
        p1.quadTo(width * 0.1f, height * 0.6f, width * 0.5f, height * 0.5f);
        p1.close();
        paths[1] = p1;
        final Path p2 = new Path();
        p2.moveTo(width * 0.5f, height * 0.5f);
        p2.quadTo(width * 0.1f, height * 0.6f, width * 0.0f, height * 1.0f);
        p2.lineTo(width * 1f, height * 1f);
        p2.quadTo(width * 0.6f, height * 0.9f, width * 0.5f, height * 0.5f);
        p2.close();
        paths[2] = p2;
        final Path p3 = new Path();
        p3.moveTo(width * 0.5f, height * 0.5f);
        p3.quadTo(width * 0.6f, height * 0.9f, width * 1f, height * 1f);
        p3.lineTo(width * 1f, height * 0f);
        p3.quadTo(width * 0.9f, height * 0.4f, width * 0.5f, height * 0.5f);
        p3.close();
        paths[3] = p3;
        // The circle comes from the helper with the same arguments as in DiamondCirclePaths,
        // unlike the hand-built petals.
        paths[4] = circlePath(0.5f, 0.5f, 0.25f);
        // Offsets follow each petal's edge: top (0, -0.1), left (-0.1, 0), bottom (0, 0.1) and
        // right (0.1, 0). anchors[4] stays null.
        anchors = new PointF[5];
        anchors[0] = new PointF(0f, -0.1f);
        anchors[1] = new PointF(-0.1f, 0f);
        anchors[2] = new PointF(0f, 0.1f);
        anchors[3] = new PointF(0.1f, 0f);
    }
}
