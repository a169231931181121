/*
 * Four leaf-shaped parts run from the centre to the square's edges, with a diamond over the
 * middle. Neighbouring leaves reuse the same quadratic curve, each with its endpoints reversed, so
 * their boundaries coincide.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class LeafCurve extends BaseCurve {

  @Override
  public void onSizeChanged(int width, int height) {
    super.onSizeChanged(width, height);
    paths = new Path[5];
    Path path = new Path();
    // Each leaf starts at the centre, curves out to one corner, follows an edge of the square to
    // the next corner and curves back.
    path.moveTo(.5f * width, .5f * height);
    path.quadTo(.9f * width, .4f * height, 1 * width, .0f * height);
    path.lineTo(0, 0);
    path.quadTo(.4f * width, .1f * height, .5f * width, .5f * height);
    path.close();
    paths[0] = path;

    path = new Path();
    path.moveTo(.5f * width, .5f * height);
    path.quadTo(.4f * width, .1f * height, 0, 0);
    path.lineTo(0, 1 * height);
    path.quadTo(.1f * width, .6f * height, .5f * width, .5f * height);
    path.close();
    paths[1] = path;

    path = new Path();
    path.moveTo(.5f * width, .5f * height);
    path.quadTo(.1f * width, .6f * height, 0, 1 * height);
    path.lineTo(1 * width, 1 * height);
    path.quadTo(.6f * width, .9f * height, .5f * width, .5f * height);
    path.close();
    paths[2] = path;

    path = new Path();
    path.moveTo(.5f * width, .5f * height);
    path.quadTo(.6f * width, .9f * height, 1 * width, 1 * height);
    path.lineTo(1 * width, 0);
    path.quadTo(.9f * width, .4f * height, .5f * width, .5f * height);
    path.close();
    paths[3] = path;

    // Diamond with corners .3 from the centre; drawn last, it overwrites the leaf tips in draw and
    // gets alpha 5.
    paths[4] = polygonPath(new float[] {.5f, .8f, .5f, .2f},
                           new float[] {.2f, .5f, .8f, .5f});
    // One outward offset per leaf in path order (up, left, down, right); the diamond gets null.
    anchors = new PointF[] {
        new PointF(0, -0.1f),
        new PointF(-0.1f, 0),
        new PointF(0, 0.1f),
        new PointF(0.1f, 0),
        null
    };
  }
}
