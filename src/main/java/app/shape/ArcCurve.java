/*
 * Splits the square into four parts. A polygon band sits at the top left and another at the bottom
 * right, with quarter-disc wedges of radius .5 around the top-right and bottom-left corners.
 */
package app.shape;

import android.graphics.Path;

public class ArcCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[4];
    // The corners .64644/.35355 lie on the radius-.5 arcs at 135° and -45°, so each band meets a
    // wedge along a chord; the wedges are drawn later and cover the sliver between chord and arc.
    paths[0] = polygonPath(new float[] {0, .5f, .64644f,  .35355f,  0},
                           new float[] {0, 0,   .35355f,  .64644f,  .5f});
    paths[1] = polygonPath(new float[] {.64644f, 1,       1,     .5f,    .35355f},
                           new float[] {.35355f, .5f,    1,     1,      .64644f});
    paths[2] = arcPath(.5f, 0, 1, 0, .5f, 90, 90);
    // This is the wedge around (0,1). It runs from (0,.5) down to the corner, then arcs from 0° to
    // -90°, that is from (.5,1) counter-clockwise up to (0,.5).
    paths[3] = arcPath(0, .5f, 0, 1, .5f, 0, -90);
  }
}
