/*
 * Cuts the area along the line from (0.3, 0) to (0.7, 1) and splits each side into two
 * quadrilaterals. The inner corners (0.46, 0.4) and (0.54, 0.6) both lie on that line.
 */
package app.shape;

import android.graphics.Path;

public class FourSlicePaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 0.3f, 0.46f, 0f}, new float[]{0f, 0f, 0.4f, 0.6f});
        paths[1] = polygonPath(new float[]{0f, 0.46f, 0.7f, 0f}, new float[]{0.6f, 0.4f, 1f, 1f});
        paths[2] = polygonPath(new float[]{0.3f, 1f, 1f, 0.54f}, new float[]{0f, 0f, 0.4f, 0.6f});
        paths[3] = polygonPath(new float[]{1f, 1f, 0.7f, 0.54f}, new float[]{0.4f, 1f, 1f, 0.6f});
    }
}
