/*
 * Places nine equal squares of size 0.2 at positions on the two diagonals of the square.
 */
package app.shape;

import android.graphics.Path;

public class NineDotShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[9];
        // The positions (0,0), (0.2,0.2), (0.4,0.4), (0.6,0.6) and (0.8,0.8) run down one
        // diagonal; the other four run down the opposite one, and both include (0.4,0.4).
        paths[0] = squarePath(0f, 0f, 0.2f);
        paths[1] = squarePath(0.2f, 0.2f, 0.2f);
        paths[2] = squarePath(0.8f, 0f, 0.2f);
        paths[3] = squarePath(0.6f, 0.2f, 0.2f);
        paths[4] = squarePath(0.4f, 0.4f, 0.2f);
        paths[5] = squarePath(0.2f, 0.6f, 0.2f);
        paths[6] = squarePath(0.6f, 0.6f, 0.2f);
        paths[7] = squarePath(0f, 0.8f, 0.2f);
        paths[8] = squarePath(0.8f, 0.8f, 0.2f);
    }
}
