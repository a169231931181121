/*
 * Keeps SplitCellShape's six parts; the constructor only sets the inherited mirrorX flag.
 */
package app.shape;

public class ClosedSplitCellShape extends SplitCellShape {
    public ClosedSplitCellShape() {
        mirrorX = true;
    }
}
