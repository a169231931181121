/*
 * Stacks three parallelogram bands, each a third tall. Each band shares its full edge with the
 * next, and the middle band leans the opposite way to the other two.
 */
package app.shape;

import android.graphics.Path;

public class SplitThreePaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0f, 0f, 0.333f, 0.333f});
        paths[1] = polygonPath(new float[]{0f, 0.8f, 1f, 0.2f}, new float[]{0.333f, 0.333f, 0.666f, 0.666f});
        paths[2] = polygonPath(new float[]{0.2f, 1f, 0.8f, 0f}, new float[]{0.666f, 0.666f, 1f, 1f});
    }
}
