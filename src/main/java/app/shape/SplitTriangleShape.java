/*
 * Splits the area at y = 0.5 into two four-point polygons and adds a circlePath. The two polygons
 * get opposite vertical offsets in anchors.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class SplitTriangleShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[3];

		float[] x = new float[4];
		float[] y = new float[4];

		//Upper
		x[0] = 0;
		x[1] = 1;
		x[2] = 1;
		x[3] = 0;

		y[0] = 0;
		y[1] = 0;
		y[2] = 0.5f;
		y[3] = 0.5f;

		paths[0] = polygonPath(x, y);

		//Lower
		y[0] = 1;
		y[1] = 1;
		y[2] = 0.5f;
		y[3] = 0.5f;

		paths[1] = polygonPath(x, y);

		//Circle
		paths[2] = circlePath(0.5f, 0.5f, 0.25f);

		// anchors[2], the circle's slot, stays null.
		anchors = new PointF[3];
		anchors[0] = new PointF(0, -0.1f);
		anchors[1] = new PointF(0, 0.1f);
	}
}
