package app.curve;

/** A cell of a CellLayout: the rectangle between four split lines. */
public class Segment {
    /** The left line. */
    public final ControlPoint startPoint;
    /** The lower line (y goes up). */
    public final ControlPoint leftHandle;
    /** The right line. */
    public final ControlPoint rightHandle;
    /** The upper line. */
    public final ControlPoint endPoint;

    public Segment(ControlPoint bottom, ControlPoint left, ControlPoint top, ControlPoint right) {
        this.leftHandle = bottom;
        this.startPoint = left;
        this.endPoint = top;
        this.rightHandle = right;
    }
}
