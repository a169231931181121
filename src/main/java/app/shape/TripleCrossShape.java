/*
 * Builds left and right halves plus a centre square overlapping both, and gives each half an
 * anchor offset toward its own side.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class TripleCrossShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h); paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f,.5f,.5f,0f}, new float[]{0f,0f,1f,1f});
        paths[1] = polygonPath(new float[]{1f,1f,.5f,.5f}, new float[]{0f,1f,1f,0f});
        paths[2] = polygonPath(new float[]{.3f,.7f,.7f,.3f}, new float[]{.3f,.3f,.7f,.7f});
        // Negative x goes with the left half and positive x with the right half; the square's
        // entry stays null.
        anchors = new PointF[3];
        anchors[0] = new PointF(-0.1f,0f);
        anchors[1] = new PointF(0.1f,0f);
    }
}
