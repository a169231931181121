/*
 * Four equal quarter squares plus a centred circle of radius .25 of the width. The circle overlaps
 * all four quarters and, being last, overwrites them in draw with alpha 5.
 */
package app.shape;

import android.graphics.Path;

public class QuadrantCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[5];
    paths[0] = polygonPath(new float[] {0,    .5f,  .5f, 0},
                           new float[] {0,    0,    .5f,  .5f});
    paths[1] = polygonPath(new float[] {.5f,  1,    1,   .5f},
                           new float[] {0,    0,    .5f, .5f});
    paths[2] = polygonPath(new float[] {0,    .5f,  .5f, 0},
                           new float[] {.5f,  .5f,  1,   1});
    paths[3] = polygonPath(new float[] {.5f,  1,    1,   .5f},
                           new float[] {.5f,  .5f,  1,   1});
    paths[4] = circlePath(.5f, .5f, .25f);
  }
}
