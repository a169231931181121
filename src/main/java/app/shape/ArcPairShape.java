/*
 * Splits the view's bounding oval into left and right halves, two closed arc paths sized in pixels
 * and rebuilt on each size change.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class ArcPairShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[2];
        RectF oval = new RectF(0, 0, w, h);
        Path left = new Path();
        // Angles run clockwise from the positive x axis, so 90 to 270 covers the left side, and
        // close() adds the vertical diameter.
        left.addArc(oval, 90f, 180f);
        left.close();
        paths[0] = left;
        Path right = new Path();
        right.addArc(oval, 270f, 180f);
        right.close();
        paths[1] = right;
    }
}
