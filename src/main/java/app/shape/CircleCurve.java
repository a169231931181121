/*
 * One part: a circle centred in the square with radius .45 of the width, e.g. 54 px at 120.
 */
package app.shape;

import android.graphics.Path;

public class CircleCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[1];
    paths[0] = circlePath(.5f, .5f, .45f);
  }
}
