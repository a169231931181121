/*
 * Cuts off a top piece along the slant from (0,.6) to (1,.4), then splits the rest into two pieces
 * meeting at (.5,.5) and (.6,1).
 */
package app.shape;

import android.graphics.Path;

public class TripleSplitShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f,1f,1f,0f}, new float[]{0f,0f,.4f,.6f});
        paths[1] = polygonPath(new float[]{0f,.5f,.6f,0f}, new float[]{.6f,.5f,1f,1f});
        paths[2] = polygonPath(new float[]{1f,.5f,.6f,1f}, new float[]{.4f,.5f,1f,1f});
    }
}
