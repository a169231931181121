/*
 * A StepShape whose constructor only switches on the inherited mirrorX flag.
 */
package app.shape;

public class SolidShape extends StepShape {
    public SolidShape() { mirrorX = true; }
}
