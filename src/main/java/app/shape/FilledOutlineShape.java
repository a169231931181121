/*
 * Keeps LeafGridShape's parts; the constructor only sets the inherited mirrorX flag.
 */
package app.shape;

public class FilledOutlineShape extends LeafGridShape {
    public FilledOutlineShape() {
        mirrorX = true;
    }
}
