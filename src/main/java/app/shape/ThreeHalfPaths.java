/*
 * Places three parallelograms with vertical sides 0.4 tall. Two sit in the right half and share
 * the edge from (1, 0.4) to (0.5, 0.6); the third, in the left half, slopes the other way.
 */
package app.shape;

import android.graphics.Path;

public class ThreeHalfPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.2f, 0f, 0.4f, 0.6f});
        paths[1] = polygonPath(new float[]{0f, 0.5f, 0.5f, 0f}, new float[]{0.2f, 0.4f, 0.8f, 0.6f});
        paths[2] = polygonPath(new float[]{0.5f, 1f, 1f, 0.5f}, new float[]{0.6f, 0.4f, 0.8f, 1f});
    }
}
