/*
 * Two hexagons of circumradius .3 centred at (.3,.3) and (.7,.7), along the top-left to
 * bottom-right diagonal.
 */
package app.shape;

import android.graphics.Path;

public class HexDiagonalCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[2];
    paths[0] = hexagonPath(.3f, .3f, .3f);
    paths[1] = hexagonPath(.7f, .7f, .3f);
  }
}
