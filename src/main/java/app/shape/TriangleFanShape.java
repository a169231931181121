/*
 * Splits the square into four four-sided parts meeting at (0.5, 0.5), with cuts from the centre to
 * (0.7,0), (1,0.7), (0.3,1) and (0,0.3).
 */
package app.shape;

import android.graphics.Path;

public class TriangleFanShape extends BaseCurve {
    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
        paths = new Path[4];
        // Each cut end sits 0.7 along its side, the reverse of PinwheelShape2's 0.3, so the parts
        // turn the other way.
        paths[0] = polygonPath(new float[]{0f, 0.7f, 0.5f, 0f}, new float[]{0f, 0f, 0.5f, 0.3f});
        paths[1] = polygonPath(new float[]{0.7f, 1f, 1f, 0.5f}, new float[]{0f, 0f, 0.7f, 0.5f});
        paths[2] = polygonPath(new float[]{0.5f, 1f, 1f, 0.3f}, new float[]{0.5f, 0.7f, 1f, 1f});
        paths[3] = polygonPath(new float[]{0f, 0.5f, 0.3f, 0f}, new float[]{0.3f, 0.5f, 1f, 1f});
    }
}
