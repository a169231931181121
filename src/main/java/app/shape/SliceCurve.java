/*
 * Cuts the square into four horizontal bands of height .25, each split into a left and a right
 * piece by a slanted cut whose position shifts from band to band. Every corner comes from one
 * shared point table, so neighbouring pieces share their edges exactly.
 */
package app.shape;

import android.graphics.Path;

public class SliceCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);

    // Rows of the table: points 0-2 at y 0, 3-6 at .25, 7-10 at .5, 11-14 at .75, 15-17 at 1. E.g.
    // paths[0] uses 0,1,4,3, giving (0,0),(.55,0),(.45,.25),(0,.25).
    final float[] x = new float[] {0,    .55f, 1, 0,    .45f, .475f, 1, 0,    .55f,
                                   .575f, 1, 0,    .45f,    .475f, 1, 0,    .575f, 1};
    final float[] y = new float[] {0,    0,       0, .25f, .25f,    .25f,    .25f,  .5f,    .5f,
                                   .5f,     .5f,    .75f, .75f,    .75f,     .75f, 1,    1,     1};

    paths = new Path[8];
    paths[0] = pathFromIndices(x, y, 0, 1, 4, 3);
    paths[1] = pathFromIndices(x, y, 1, 2, 6, 4);
    paths[2] = pathFromIndices(x, y, 3, 5, 9, 7);
    paths[3] = pathFromIndices(x, y, 5, 6, 10, 9);
    paths[4] = pathFromIndices(x, y, 7, 8, 12, 11);
    paths[5] = pathFromIndices(x, y, 8, 10, 14, 12);
    paths[6] = pathFromIndices(x, y, 11, 13, 16, 15);
    paths[7] = pathFromIndices(x, y, 13, 14, 17, 16);
  }
}
