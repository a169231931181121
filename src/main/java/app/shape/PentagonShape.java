/*
 * Splits the square into two rectangles and two five-sided parts that meet along a slanted cut
 * from (0.6, 0.4) to (0.4, 0.6).
 */
package app.shape;

import android.graphics.Path;

public class PentagonShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[4];
        // Part 3 is this part turned half a turn about the centre: mapping (x, y) to (1 - x, 1 -
        // y) sends (0.6, 0) to (0.4, 1), and so on for each corner.
        paths[0] = polygonPath(
                new float[]{0f, 0.6f, 0.6f, 0.4f, 0f},
                new float[]{0f, 0f, 0.4f, 0.6f, 0.6f});
        // The two rectangles fill the top right and bottom left corners, each 0.4 by 0.4.
        paths[1] = polygonPath(
                new float[]{0.6f, 1f, 1f, 0.6f},
                new float[]{0f, 0f, 0.4f, 0.4f});
        paths[2] = polygonPath(
                new float[]{0f, 0.4f, 0.4f, 0f},
                new float[]{0.6f, 0.6f, 1f, 1f});
        paths[3] = polygonPath(
                new float[]{0.6f, 1f, 1f, 0.4f, 0.4f},
                new float[]{0.4f, 0.4f, 1f, 1f, 0.6f});
    }
}
