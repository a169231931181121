/*
 * Splits the area into six triangles, three in each half on either side of x = 0.5. All six share
 * the vertex (0.5,0.5). The right half mirrors the left across x = 0.5, so paths[3], [4] and [5]
 * mirror paths[0], [1] and [2].
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class SixCellFlipShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[6];

		float[] x = new float[3];
		float[] y = new float[3];

		//Upper left
		x[0] = 0;
		x[1] = 0.5f;
		x[2] = 0.5f;

		y[0] = 0;
		y[1] = 0;
		y[2] = 0.5f;

		paths[0] = polygonPath(x, y);

		//Lower left
		x[0] = 0;
		x[1] = 0.5f;
		x[2] = 0;

		y[0] = 0;
		y[1] = 0.5f;
		y[2] = 1;

		paths[1] = polygonPath(x, y);

		//Middle light
		x[0] = 0;
		x[1] = 0.5f;
		x[2] = 0.5f;

		y[0] = 1;
		y[1] = 0.5f;
		y[2] = 1;

		paths[2] = polygonPath(x, y);

		//Middle dark

		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 0.5f;

		y[0] = 0;
		y[1] = 0;
		y[2] = 0.5f;

		paths[3] = polygonPath(x, y);

		//Upper right
		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 1;

		y[0] = 0.5f;
		y[1] = 0;
		y[2] = 1;

		paths[4] = polygonPath(x, y);

		//Lower right
		x[0] = 0.5f;
		x[1] = 1;
		x[2] = 0.5f;

		y[0] = 0.5f;
		y[1] = 1;
		y[2] = 1;

		paths[5] = polygonPath(x, y);

		// Offsets are set for indices 0, 2, 3 and 5. anchors[1] and anchors[4], the triangles with
		// an edge on x = 0 and x = 1, stay null.
		anchors = new PointF[6];
		anchors[0] = new PointF(0.1f, -0.1f);

		anchors[3] = new PointF(-0.1f, -0.1f);
		anchors[2] = new PointF(0.1f, 0.1f);

		anchors[5] = new PointF(-0.1f, 0.1f);
	}
}
