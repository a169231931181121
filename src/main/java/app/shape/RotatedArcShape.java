/*
 * Splits the ellipse filling the w-by-h box into two closed halves; the 45 and 225 degree ends put
 * the chord from lower right to upper left.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class RotatedArcShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        RectF r = new RectF(0,0,w,h);
        Path p1 = new Path(); p1.addArc(r, 45, 180); p1.close(); paths[0]=p1;
        Path p2 = new Path(); p2.addArc(r, 225, 180); p2.close(); paths[1]=p2;
    }
}
