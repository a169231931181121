/*
 * Cuts three vertical strips, each a third wide, whose top and bottom edges tilt in a zigzag.
 * Neighbouring strips share their vertical edges.
 */
package app.shape;

import android.graphics.Path;

public class ThreeSlantPaths extends BaseCurve {
    @Override public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        paths = new Path[3];
        paths[0] = polygonPath(new float[]{0f, 0.333f, 0.333f, 0f}, new float[]{0.2f, 0f, 0.8f, 1f});
        // The middle strip's left side, (0.333, 0) to (0.333, 0.8), matches the left strip's right
        // side; its right side matches the right strip at (0.666, 0.2) and (0.666, 1).
        final float[] middleX = new float[]{0.333f, 0.666f, 0.666f, 0.333f};
        final float[] middleY = new float[]{0f, 0.2f, 1f, 0.8f};
        paths[1] = polygonPath(middleX, middleY);
        paths[2] = polygonPath(new float[]{0.666f, 1f, 1f, 0.666f}, new float[]{0.2f, 0f, 0.8f, 1f});
    }
}
