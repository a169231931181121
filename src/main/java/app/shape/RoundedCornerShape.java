/*
 * Builds two five-point polygons that meet along the line x = y. It adds the two arcs that
 * QuarterArcShape builds first and last.
 */
package app.shape;

import android.graphics.Path;

public class RoundedCornerShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[4];

		float[] x = new float[5];
		float[] y = new float[5];

		//Right triangle
		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 1;
		// 0.35355 and 0.64644 add up to about 1, so these two points mirror each other through
		// (0.5,0.5). paths[1] reuses both.
		x[3] = 0.64644f;
		x[4] = 0.35355f;

		y[0] = 0;
		y[1] = 0;
		y[2] = 0.5f;
		y[3] = 0.64644f;
		y[4] = 0.35355f;

		paths[0] = polygonPath(x, y);

		x[0] = 0;
		x[1] = 0.35355f;
		x[2] = 0.64644f;
		x[3] = 0.5f;
		x[4] = 0;

		y[0] = 0.5f;
		y[1] = 0.35355f;
		y[2] = 0.64644f;
		y[3] = 1;
		y[4] = 1;

		//Bottom
		paths[1] = polygonPath(x, y);

		//Top circle
		paths[2] = arcPath(0.5f, 0, 0, 0, 0.5f, 90, -90);

		//Right circle
		paths[3] = arcPath(1, 0.5f, 1, 1, 0.5f, 180, 90);
	}
}
