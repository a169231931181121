/*
 * Sets a rectangle between x 0.3 and 0.7 in the lower half. On its top edge rest two
 * quadrilaterals, one reaching the top-left corner and one the top-right.
 */
package app.shape;

import android.graphics.Path;

public class ThreeRampPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 0.4f, 0.7f, 0.3f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[1] = polygonPath(new float[]{0.6f, 1f, 0.7f, 0.3f}, new float[]{0f, 0f, 0.5f, 0.5f});
        paths[2] = polygonPath(new float[]{0.3f, 0.7f, 0.7f, 0.3f}, new float[]{0.5f, 0.5f, 1f, 1f});
    }
}
