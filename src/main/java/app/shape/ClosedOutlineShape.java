/*
 * Reuses the parent's parts; the constructor only sets the inherited mirrorX flag.
 */
package app.shape;

public class ClosedOutlineShape extends WaveGridNarrowShape {
    public ClosedOutlineShape() {
        mirrorX = true;
    }
}
