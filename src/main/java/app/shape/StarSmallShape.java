/*
 * Uses the same starPath call as StarShape except for the fourth argument, which is 0.35 instead
 * of 0.25.
 */
package app.shape;

import android.graphics.Path;

public class StarSmallShape extends BaseCurve
{
	@Override
	public void onSizeChanged(int w, int h)
	{
		super.onSizeChanged(w, h);

		paths = new Path[1];

		paths[0] = starPath(0.5f, 0.5f, 0.5f, 0.35f, 5);
	}
}
