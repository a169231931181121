/*
 * Stacks three bands whose borders zigzag through (.5,.4) and (.5,.7), with neighbouring pieces
 * sharing those points when paired by index.
 */
package app.shape;

import android.graphics.Path;

public class TriplePolygonShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f,1f,1f,.5f,0f}, new float[]{0f,0f,.3f,.4f,.3f});
        paths[1] = polygonPath(new float[]{0f,.5f,1f,1f,.5f,0f}, new float[]{.3f,.4f,.3f,.6f,.7f,.6f});
        paths[2] = polygonPath(new float[]{0f,.5f,1f,1f,0f}, new float[]{.6f,.7f,.6f,1f,1f});
    }
}
