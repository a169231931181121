/*
 * Rebuilds four circlePath shapes at the points where x and y are each 0.25 or 0.75.
 */
package app.shape;

import android.graphics.Path;

public class FourCircleShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[4];

		// All four calls share this value, so one edit changes every circle.
		float r = 0.24f;
		paths[0] = circlePath(0.25f, 0.25f, r);
		paths[1] = circlePath(0.75f, 0.25f, r);
		paths[2] = circlePath(0.25f, 0.75f, r);
		paths[3] = circlePath(0.75f, 0.75f, r);
	}
}
