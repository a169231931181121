/*
 * Four parts meet at a short vertical bar from (.5,.4) to (.5,.6). Quadrilaterals sit on the left
 * and right edges, and triangles on the top and bottom edges point toward the bar.
 */
package app.shape;

import android.graphics.Path;

public class QuadShapesCurve extends BaseCurve {
  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[4];
    paths[0] = polygonPath(new float[] {0, .5f, .5f, 0},
                           new float[] {0, .4f, .6f, 1});
    paths[1] = polygonPath(new float[] {0, 1, .5f},
                           new float[] {0,0,.4f});
    paths[2] = polygonPath(new float[] {1, 1, .5f, .5f},
                           new float[] {0,1, .6f,  .4f});
    paths[3] = polygonPath(new float[] {.5f, 1, 0},
                           new float[] {.6f, 1, 1});
  }
}
