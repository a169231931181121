/*
 * Builds two four-sided parts that share the vertical edge at x = 0.5 from y = 0.2 to y = 1.
 */
package app.shape;

import android.graphics.Path;

public class ParallelogramShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[2];
        paths[0] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0f, 0.2f, 1f, 0.8f});
        paths[1] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.2f, 0f, 0.8f, 1f});
    }
}
