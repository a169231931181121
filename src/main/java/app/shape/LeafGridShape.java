/*
 * Cuts the area into six cells of varying shape, drawn from one shared table of 16 points and
 * rebuilt on every size change.
 */
package app.shape;

import android.graphics.Path;

public class LeafGridShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		// Unlike the other grids, this table has no row layout: index i is simply (x[i], y[i]), so
		// 10 is (0.894, 0.165). Each cell lists 4 to 8 of these indices.
		float[] x = new float[]{0, 0.556f, 1,
								0, 0.666f, 1,
								0.556f, 0.556f, 0,
								0.666f, 0.894f, 0.894f,
								1, 0, 0.558f,
								1};

		float[] y = new float[]{0, 0, 0,
								0.222f, 0.217f, 0.190f,
								0.388f, 0.610f, 0.776f,
								0.778f, 0.165f, 0.834f,
								0.800f, 1, 1, 1};

		paths = new Path[6];
		//Top block
		paths[0] = pathFromIndices(x, y, 0, 1, 4, 6, 3);
		paths[1] = pathFromIndices(x, y, 1, 4, 10, 5, 2);
		paths[2] = pathFromIndices(x, y, 3, 6, 7, 8);

		//Right block
		paths[3] = pathFromIndices(x, y, 5, 10, 4, 6, 7, 9, 11, 12);
		paths[4] = pathFromIndices(x, y, 8, 7, 9, 14, 13);
		paths[5] = pathFromIndices(x, y, 9, 11, 12, 15, 14);

	}
}
