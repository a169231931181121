/*
 * Cuts the box into seven polygons whose corners are picked by index from one shared sixteen-point
 * table, rebuilt on each size change.
 */
package app.shape;

import android.graphics.Path;

public class SevenArcShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        float[] x = {1f,0f,.5f,1f,.5f,0f,.75f,1f,.25f,0f,.25f,.75f,1f,.5f,0f,.5f};
        float[] y = {1f,0f,0f,0f,.2f,.36f,.36f,.36f,.36f,.64f,.64f,.64f,.64f,.8f,1f,1f};
        paths = new Path[7];
        // Index i stands for (x[i], y[i]), so 2, 4 and 8 are (.5,0), (.5,.2) and (.25,.36);
        // editing one table entry moves every piece that uses it.
        paths[0] = pathFromIndices(x,y,1,2,4,8,5);
        paths[1] = pathFromIndices(x,y,2,3,7,6,4);
        paths[2] = pathFromIndices(x,y,5,8,10,9);
        paths[3] = pathFromIndices(x,y,8,4,6,11,13,10);
        paths[4] = pathFromIndices(x,y,6,7,12,11);
        paths[5] = pathFromIndices(x,y,9,10,13,15,14);
        // Index 0, the corner (1,1), is used only here.
        paths[6] = pathFromIndices(x,y,11,12,0,15,13);
    }
}
