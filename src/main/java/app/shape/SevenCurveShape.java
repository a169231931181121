/*
 * Divides the box into seven polygons chosen by index from a sixteen-point table, and gives two of
 * them anchor offsets.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class SevenCurveShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        float[] x = {0f,.55f,1f,0f,.38f,.64f,1f,.23f,.77f,0f,.38f,.64f,1f,0f,.5f,1f};
        float[] y = {0f,0f,0f,.086f,.30f,.30f,.30f,.5f,.5f,.75f,.75f,.75f,.92f,1f,1f,1f};
        paths = new Path[7];
        paths[0] = pathFromIndices(x,y,0,1,7,3);
        paths[1] = pathFromIndices(x,y,1,2,6,4);
        // Three indices make a triangle along the left edge: (0,.086), (.38,.75) and (0,.75).
        paths[2] = pathFromIndices(x,y,3,10,9);
        paths[3] = pathFromIndices(x,y,4,5,8,11,10,7);
        paths[4] = pathFromIndices(x,y,5,6,12);
        paths[5] = pathFromIndices(x,y,9,11,14,13);
        paths[6] = pathFromIndices(x,y,8,12,15,14);
        // Only the two side triangles get anchors; the other five entries stay null.
        anchors = new PointF[7];
        anchors[2] = new PointF(-.1f,.1f);
        anchors[4] = new PointF(.1f,-.1f);
    }
}
