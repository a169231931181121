/*
 * Stacks three slanted bands split at y=.333 and y=.666, paired by index, with the middle band
 * leaning opposite to the outer two.
 */
package app.shape;

import android.graphics.Path;

public class TripleBandShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f,.8f,1f,.2f}, new float[]{0f,0f,.333f,.333f});
        paths[1] = polygonPath(new float[]{.2f,1f,.8f,0f}, new float[]{.333f,.333f,.666f,.666f});
        paths[2] = polygonPath(new float[]{0f,.8f,1f,.2f}, new float[]{.666f,.666f,1f,1f});
    }
}
