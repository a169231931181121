/*
 * Four stacked bands of height .25, each a parallelogram slanting opposite to its neighbour so the
 * joins zigzag down the square. The triangles left at the left and right edges lie in no part and
 * keep the background alpha in draw.
 */
package app.shape;

import android.graphics.Path;

public class StripeCurve extends BaseCurve {
  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[4];
    paths[0] = polygonPath(new float[] {0, .8f, 1, .2f},
                           new float[] {0, 0, .25f, .25f});
    paths[1] = polygonPath(new float[] {.2f, 1, .8f, 0},
                           new float[] {.25f, .25f, .5f, .5f});
    paths[2] = polygonPath(new float[] {0, .8f, 1, .2f},
                           new float[] {.5f, .5f, .75f, .75f});
    paths[3] = polygonPath(new float[] {.2f, 1, .8f, 0},
                           new float[] {.75f, .75f, 1, 1});
  }
}
