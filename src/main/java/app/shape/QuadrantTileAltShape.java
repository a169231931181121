/*
 * Splits the area into four columns 0.25 wide, each a parallelogram with vertical sides 0.8 long.
 * It is QuadrantTileShape flipped so that each y becomes 1 − y.
 */
package app.shape;

import android.graphics.Path;

public class QuadrantTileAltShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[4];

		float[] x = new float[4];
		float[] y = new float[4];

		x[0] = 0;
		x[1] = 0.25f;
		x[2] = 0.25f;
		x[3] = 0;

		y[0] = 0.2f;
		y[1] = 0;
		y[2] = 0.8f;
		y[3] = 1;

		paths[0] = polygonPath(x, y);

		x[0] = 0.25f;
		x[1] = 0.5f;
		x[2] = 0.5f;
		x[3] = 0.25f;

		y[0] = 0;
		y[1] = 0.2f;
		y[2] = 1;
		y[3] = 0.8f;

		paths[1] = polygonPath(x, y);

		// The right pair repeats the left pair with 0.5 added to each x, so (0,0.2) becomes
		// (0.5,0.2).
		x[0] = 0.5f;
		x[1] = 0.75f;
		x[2] = 0.75f;
		x[3] = 0.5f;

		y[0] = 0.2f;
		y[1] = 0;
		y[2] = 0.8f;
		y[3] = 1;

		paths[2] = polygonPath(x, y);

		x[0] = 0.75f;
		x[1] = 1;
		x[2] = 1;
		x[3] = 0.75f;

		y[0] = 0;
		y[1] = 0.2f;
		y[2] = 1;
		y[3] = 0.8f;

		paths[3] = polygonPath(x, y);

	}
}
