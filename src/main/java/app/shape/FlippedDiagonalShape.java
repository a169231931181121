/*
 * Mirrors DiagonalSplitShape across x = 0.5: two triangles split along the diagonal from (0,0) to
 * (1,1), the same circle, and mirrored anchors.
 */
package app.shape;

import android.graphics.Path;
import android.graphics.PointF;

public class FlippedDiagonalShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[3];

		float[] x = new float[3];
		float[] y = new float[3];

		x[0] = 1;
		x[1] = 1;
		x[2] = 0;

		y[0] = 0;
		y[1] = 1;
		y[2] = 0;

		paths[0] = polygonPath(x, y);

		x[0] = 0;
		x[1] = 1;
		x[2] = 0;

		y[0] = 1;
		y[1] = 1;
		y[2] = 0;

		paths[1] = polygonPath(x, y);

		paths[2] = circlePath(0.5f, 0.5f, 0.25f);

		// Only the two triangles get offsets; anchors[2], the circle's slot, stays null.
		anchors = new PointF[3];
		anchors[0] = new PointF(0.25f, -0.25f);
		anchors[1] = new PointF(-0.25f, 0.25f);
	}
}
