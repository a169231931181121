/*
 * Builds two circles whose first two arguments sum to 1, the one with the larger third argument
 * first.
 */
package app.shape;

import android.graphics.Path;

public class OffsetCircleShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        paths[0] = circlePath(.68f, .32f, .30f);
        paths[1] = circlePath(.27f, .73f, .25f);
    }
}
