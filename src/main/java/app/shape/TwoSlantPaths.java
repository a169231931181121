/*
 * Splits the area into a top and a bottom quadrilateral sharing the line from (0, 0.4) to (1,
 * 0.6).
 */
package app.shape;

import android.graphics.Path;

public class TwoSlantPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[2];
        paths[0] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{0f, 0f, 0.6f, 0.4f});
        paths[1] = polygonPath(new float[]{0f, 1f, 1f, 0f}, new float[]{1f, 1f, 0.6f, 0.4f});
    }
}
