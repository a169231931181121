/*
 * Cuts the area into a 3-by-3 set of four-sided cells from a 4-by-4 table of points. The rows stay
 * level while the inner columns slant toward the middle.
 */
package app.shape;

import android.graphics.Path;

public class WaveGridShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		// Point i is at row i / 4 and column i % 4. The centre cell uses 5, 6, 10, 9:
		// (0.250,0.333), (0.750,0.333), (0.666,0.666), (0.333,0.666).
		float[] x = new float[]{0, 0.165f, 0.835f, 1,
								0, 0.250f, 0.750f, 1,
								0, 0.333f, 0.666f, 1,
								0, 0.417f, 0.583f, 1};

		float[] y = new float[]{0, 0, 0, 0,
								0.333f, 0.333f, 0.333f, 0.333f,
								0.666f, 0.666f, 0.666f, 0.666f,
								1, 1, 1, 1};
		paths = new Path[9];

		//Top block
		paths[0] = pathFromIndices(x, y, 0, 1, 5, 4);
		paths[1] = pathFromIndices(x, y, 1, 2, 6, 5);
		paths[2] = pathFromIndices(x, y, 2, 3, 7, 6);

		//Middle block
		paths[3] = pathFromIndices(x, y, 4, 5, 9, 8);
		paths[4] = pathFromIndices(x, y, 5, 6, 10, 9);
		paths[5] = pathFromIndices(x, y, 6, 7, 11, 10);

		//Bottom block
		paths[6] = pathFromIndices(x, y, 8, 9, 13, 12);
		paths[7] = pathFromIndices(x, y, 9, 10, 14, 13);
		paths[8] = pathFromIndices(x, y, 10, 11, 15, 14);
	}
}
