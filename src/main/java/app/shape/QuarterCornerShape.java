/*
 * Builds four slanted bands, each 0.2 tall at both sides, two on the left half and two on the
 * right half.
 */
package app.shape;

import android.graphics.Path;

public class QuarterCornerShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.2f, 0.1f, 0.3f, 0.4f});
        paths[1] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.3f, 0.4f, 0.6f, 0.5f});
        // Parts 2 and 3 repeat parts 0 and 1 moved down by 0.4; for example 0.2 becomes 0.6 and
        // 0.4 becomes 0.8.
        paths[2] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.6f, 0.5f, 0.7f, 0.8f});
        paths[3] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.7f, 0.8f, 1f, 0.9f});
    }
}
