/*
 * Cuts the square along (0,0)-(0.5,1) and (0.5,0)-(1,1) into a left triangle, a middle four-sided
 * band and a right triangle, with anchors for the outer two.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class ChevronArrowShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0f}, new float[]{0f, 1f, 1f});
        // The band shares its left edge with part 0 and its right edge with part 2, so the three
        // parts leave no gap between them.
        paths[1] = polygonPath(new float[]{0f, 0.5f, 1f, 0.5f}, new float[]{0f, 0f, 1f, 1f});
        paths[2] = polygonPath(new float[]{0.5f, 1f, 1f}, new float[]{0f, 0f, 1f});
        anchors = new PointF[3];
        anchors[0] = new PointF(-0.1f, 0.25f);
        anchors[2] = new PointF(0.1f, -0.25f);
    }
}
