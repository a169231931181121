/*
 * Left and right halves with a centred circle of radius .25 of the width drawn over both. The
 * anchors give the halves outward offsets to the left and right and leave the circle without one.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class SplitCircleCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);

    paths = new Path[3];
    paths[0] = polygonPath(new float[] {0, .5f, .5f, 0},
        new float[] {0, 0, 1 ,1});
    paths[1] = polygonPath(new float[] {1, 1, .5f, .5f},
        new float[] {0, 1 ,1, 0});
    paths[2] = circlePath(.5f, .5f, .25f);
    anchors = new PointF[] {
        new PointF(-0.1f, 0),
        new PointF(0.1f, 0),
        null
    };
  }
}
