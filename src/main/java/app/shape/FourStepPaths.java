/*
 * Divides the area into four polygons using coordinates 0, 0.33, 0.66 and 1. A top-left and a
 * bottom-right pentagon share the edge from (0.66, 0.33) to (0.33, 0.66), and a quadrilateral
 * fills each remaining corner.
 */
package app.shape;

import android.graphics.Path;

public class FourStepPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[4];
        paths[0] = polygonPath(new float[]{0f, 0.33f, 0.66f, 0.33f, 0f}, new float[]{0f, 0f, 0.33f, 0.66f, 0.66f});
        paths[1] = polygonPath(new float[]{0.33f, 1f, 1f, 0.66f}, new float[]{0f, 0f, 0.33f, 0.33f});
        paths[2] = polygonPath(new float[]{0f, 0.33f, 0.66f, 0f}, new float[]{0.66f, 0.66f, 1f, 1f});
        paths[3] = polygonPath(new float[]{0.66f, 1f, 1f, 0.66f, 0.33f}, new float[]{0.33f, 0.33f, 1f, 1f, 0.66f});
    }
}
