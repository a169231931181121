/*
 * Rebuilds one path from hexagonPath(0.5, 0.5, 0.45) whenever the size changes.
 */
package app.shape;

import android.graphics.Path;

public class CircleShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[1];

		paths[0] = hexagonPath(0.5f, 0.5f, 0.45f);
	}
}
