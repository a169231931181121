/*
 * Builds three four-sided parts from fractional corner lists, xs and ys paired by position, and
 * sets anchor points for the first two parts.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class ArrowLeftShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[3];
        // All three parts meet at (0.35355, 0.64644): part 0 holds the top edge, part 1 the right
        // and lower right, and part 2 the lower left.
        paths[0] = polygonPath(new float[]{0f, 1f, 0.35355f, 0f}, new float[]{0f, 0f, 0.64644f, 0.5f});
        paths[1] = polygonPath(new float[]{1f, 1f, 0.5f, 0.35355f}, new float[]{0f, 1f, 1f, 0.64644f});
        paths[2] = polygonPath(new float[]{0.35355f, 0.5f, 0f, 0f}, new float[]{0.64644f, 1f, 1f, 0.5f});
        anchors = new PointF[3];
        anchors[0] = new PointF(-0.1f, 0f);
        anchors[1] = new PointF(0f, 0.1f);
    }
}
