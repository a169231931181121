/*
 * Rebuilds four paths on every size change: two squares from squarePath and the two arcs that
 * QuarterArcShape builds second and third.
 */
package app.shape;

import android.graphics.Path;

public class ArcCircleMixShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[4];

		paths[0] = squarePath(0, 0, 0.48f);
		paths[1] = arcPath(0.5f, 0, 1, 0, 0.5f, 90, 90);

		// 0.52 is 0.48 plus a 0.04 offset.
		paths[2] = squarePath(0.52f, 0.52f, 0.48f);
		paths[3] = arcPath(0, 0.5f, 0, 1, 0.5f, 0, -90);
	}
}
