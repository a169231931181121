/*
 * Builds two circle pieces; in each call the first two arguments sum to 1.
 */
package app.shape;

import android.graphics.Path;

public class CirclePairShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        paths[0] = circlePath(.73f, .27f, .25f);
        paths[1] = circlePath(.32f, .68f, .30f);
    }
}
