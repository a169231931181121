/*
 * Builds four parallelograms with vertical sides 0.2 long that alternate between the right and
 * left halves, forming a zigzag.
 */
package app.shape;

import android.graphics.Path;

public class FourStepShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[4];

		float[] x = new float[4];
		float[] y = new float[4];

		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 1;
		x[3] = 0.5f;

		y[0] = 0.1f;
		y[1] = 0;
		y[2] = 0.2f;
		y[3] = 0.3f;

		paths[0] = polygonPath(x, y);

		// Starts at (0.5,0.3), a corner of paths[0], so consecutive steps touch at one point.
		x[0] = 0;
		x[1] = 0.5f;
		x[2] = 0.5f;
		x[3] = 0;

		y[0] = 0.2f;
		y[1] = 0.3f;
		y[2] = 0.5f;
		y[3] = 0.4f;

		paths[1] = polygonPath(x, y);

		// paths[2] and paths[3] repeat paths[0] and paths[1] with 0.4 added to each y.
		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 1;
		x[3] = 0.5f;

		y[0] = 0.5f;
		y[1] = 0.4f;
		y[2] = 0.6f;
		y[3] = 0.7f;

		paths[2] = polygonPath(x, y);

		x[0] = 0;
		x[1] = 0.5f;
		x[2] = 0.5f;
		x[3] = 0;

		y[0] = 0.6f;
		y[1] = 0.7f;
		y[2] = 0.9f;
		y[3] = 0.8f;

		paths[3] = polygonPath(x, y);

	}
}
