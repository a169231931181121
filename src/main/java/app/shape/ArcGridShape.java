/*
 * Cuts the area into eight four-sided cells. The cells come from a table of points in 5 rows by 3
 * columns whose middle column bends, and they are rebuilt after super.onSizeChanged on every size
 * change.
 */
package app.shape;

import android.graphics.Path;

public class ArcGridShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		// Point i is (x[i], y[i]) at row i / 3 and column i % 3. Each cell lists its grid corners
		// as top-left, top-right, bottom-right, bottom-left. For example, cell 0 uses 0, 1, 4, 3:
		// (0,0), (0.437,0), (0.427,0.227), (0,0.257).
		float[] x = new float[]{0, 0.437f, 1,
								0, 0.427f, 1,
								0, 0.523f, 1,
								0, 0.569f, 1,
								0, 0.609f, 1};

		float[] y = new float[]{0, 0,     0,
								0.257f, 0.227f, 0.191f,
								0.451f, 0.496f, 0.537f,
								0.790f, 0.759f, 0.734f,
								1, 1, 1};

		paths = new Path[8];

		//Top block
		paths[0] = pathFromIndices(x, y, 0, 1, 4, 3);
		paths[1] = pathFromIndices(x, y, 1, 2, 5, 4);

		//Upper block
		paths[2] = pathFromIndices(x, y, 3, 4, 7, 6);
		paths[3] = pathFromIndices(x, y, 4, 5, 8, 7);

		//Lower block
		paths[4] = pathFromIndices(x, y, 6, 7, 10, 9);
		paths[5] = pathFromIndices(x, y, 7, 8, 11, 10);

		//Bottom block
		paths[6] = pathFromIndices(x, y, 9, 10, 13, 12);
		paths[7] = pathFromIndices(x, y, 10, 11, 14, 13);
	}
}
