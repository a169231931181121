/*
 * Builds two four-point pieces that, paired by index, share the edge from (.3,.3) to (.8,.8).
 */
package app.shape;

import android.graphics.Path;

public class CrossPairShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        paths[0] = polygonPath(new float[]{.5f,1f,.8f,.3f}, new float[]{0f,.5f,.8f,.3f});
        paths[1] = polygonPath(new float[]{0f,.3f,.8f,.5f}, new float[]{.5f,.3f,.8f,1f});
    }
}
