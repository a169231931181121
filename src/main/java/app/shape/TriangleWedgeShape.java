/*
 * Cuts the area with two parallel lines, from (0.5,0) to (0,1) and from (1,0) to (0.5,1). This
 * gives two triangles and a four-point strip between them.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class TriangleWedgeShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[3];

		float[] x = new float[3];
		float[] y = new float[3];

		//Left
		x[0] = 0;
		x[1] = 0.5f;
		x[2] = 0;

		y[0] = 0;
		y[1] = 0;
		y[2] = 1;

		paths[0] = polygonPath(x, y);

		x = new float[4];
		y = new float[4];

		//Middle
		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 0.5f;
		x[3] = 0;

		y[0] = 0;
		y[1] = 0;
		y[2] = 1;
		y[3] = 1;

		paths[1] = polygonPath(x, y);

		x = new float[3];
		y = new float[3];

		//Right
		x[0] = 1;
		x[1] = 1;
		x[2] = 0.5f;

		y[0] = 0;
		y[1] = 1;
		y[2] = 1;

		paths[2] = polygonPath(x, y);

		// Only the triangles get offsets, signed toward their outer corners. anchors[1], for the
		// strip, stays null.
		anchors = new PointF[3];
		anchors[0] = new PointF(-0.1f, -0.25f);
		anchors[2] = new PointF(0.1f, 0.25f);
	}
}
