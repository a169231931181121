/*
 * Splits the box into rows of two, two and three quadrilaterals whose corners are picked by index
 * from one sixteen-point table.
 */
package app.shape;

import android.graphics.Path;

public class SevenTileShape extends BaseCurve {
    @Override public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        // Entries 4 and 5 are both (.45,.333), so the top and middle rows meet at that single
        // point, and the middle divider slants from there to (.55,.666).
        float[] x = {0f,.55f,1f,0f,.45f,.45f,1f,0f,.333f,.55f,.666f,1f,0f,.333f,.666f,1f};
        float[] y = {0f,0f,0f,.333f,.333f,.333f,.333f,.666f,.666f,.666f,.666f,.666f,1f,1f,1f,1f};
        paths = new Path[7];
        paths[0] = pathFromIndices(x,y,0,1,4,3);
        paths[1] = pathFromIndices(x,y,1,2,6,4);
        paths[2] = pathFromIndices(x,y,3,5,9,7);
        paths[3] = pathFromIndices(x,y,5,6,11,9);
        paths[4] = pathFromIndices(x,y,7,8,13,12);
        paths[5] = pathFromIndices(x,y,8,10,14,13);
        paths[6] = pathFromIndices(x,y,10,11,15,14);
    }
}
