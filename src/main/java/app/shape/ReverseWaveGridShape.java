/*
 * Reuses WaveGridShape's cells and sets the inherited mirrorY flag at construction.
 */
package app.shape;

public class ReverseWaveGridShape extends WaveGridShape
{
	public ReverseWaveGridShape()
	{
		mirrorY = true;
	}
}
