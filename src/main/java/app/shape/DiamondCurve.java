/*
 * One rhombus through the midpoints of the four edges; the four corner triangles lie in no part
 * and keep the background alpha.
 */
package app.shape;

import android.graphics.Path;

public class DiamondCurve extends BaseCurve {
  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[1];
    paths[0] = polygonPath(new float[] {.5f, 1, .5f, 0},
                           new float[] {0, .5f, 1, .5f});
  }
}
