/*
 * Builds two tilted four-point pieces that, paired by index, share the edge from (.8,.2) to
 * (.3,.7).
 */
package app.shape;

import android.graphics.Path;

public class ShearPairShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[2];
        paths[0] = polygonPath(new float[]{0f,.5f,.8f,.3f}, new float[]{.5f,0f,.2f,.7f});
        paths[1] = polygonPath(new float[]{.8f,1f,.5f,.3f}, new float[]{.2f,.5f,1f,.7f});
    }
}
