/*
 * Reuses ArcGridShape's cells and sets the inherited mirrorX flag at construction.
 */
package app.shape;

public class ReverseArcGridShape extends ArcGridShape
{
	public ReverseArcGridShape()
	{
		mirrorX = true;
	}
}
