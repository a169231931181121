/*
 * Builds an upper and a lower four-point piece that, paired by index, meet along y=.6 between x=.2
 * and x=1.
 */
package app.shape;

import android.graphics.Path;

public class DoublePolygonShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        paths[0] = polygonPath(new float[]{.2f,1f,1f,.2f}, new float[]{0f,0f,.6f,.6f});
        paths[1] = polygonPath(new float[]{.2f,1f,.8f,0f}, new float[]{.6f,.6f,1f,1f});
    }
}
