/*
 * Rebuilds four paths on every size change: the arcs QuarterArcShape builds first and last, each
 * paired with a square from squarePath.
 */
package app.shape;

import android.graphics.Path;

public class ArcMixShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[4];

		//Start from top
		paths[0] = arcPath(0.5f, 0, 0, 0, 0.5f, 90, -90);
		// 0.52 is 0.48 plus a 0.04 offset, as in ArcCircleMixShape.
		paths[1] = squarePath(0.52f, 0, 0.48f);

		//Start from left
		paths[2] = arcPath(1, 0.5f, 1, 1, 0.5f, 180, 90);
		paths[3] = squarePath(0, 0.52f, 0.48f);
	}
}
