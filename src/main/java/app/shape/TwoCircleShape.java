/*
 * Builds two circles on the main diagonal, with equal first and second arguments in each call.
 */
package app.shape;

import android.graphics.Path;

public class TwoCircleShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        paths[0] = circlePath(.32f, .32f, .30f);
        paths[1] = circlePath(.73f, .73f, .25f);
    }
}
