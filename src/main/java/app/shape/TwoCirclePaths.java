/*
 * Builds two circlePath regions whose first two arguments lie on the line x = y, rebuilt on each
 * size change.
 */
package app.shape;

import android.graphics.Path;

public class TwoCirclePaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[2];
        paths[0] = circlePath(0.27f, 0.27f, 0.25f);
        paths[1] = circlePath(0.68f, 0.68f, 0.3f);
    }
}
