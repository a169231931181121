/*
 * Rebuilds one triangle with its apex at (0.5,0) and a base spanning the full width at y = 0.9.
 */
package app.shape;

import android.graphics.Path;

public class TriangleHalfShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[1];

		float[] x = new float[3];
		float[] y = new float[3];

		x[0] = 0.5f;
		x[1] = 0;
		x[2] = 1;

		y[0] = 0;
		y[1] = 0.9f;
		y[2] = 0.9f;

		paths[0] = polygonPath(x, y);
	}
}
