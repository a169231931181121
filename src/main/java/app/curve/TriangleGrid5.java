/*
 * Builds five cells over fourteen control points. True points at 0, 0.333 and 0.666 bound two
 * cells that cover false 0 to 1. The interval from p3 (0.666) to 1 is split into three cells by
 * false points at 0.333 and 0.666. Start links run toward higher values, each mirrored by an end
 * link. Horizontal links name the opposite-flag points that bound a point's cell, or an open
 * MIN_NODE/MAX_NODE side.
 */
package app.curve;

/**
 * Layout of 5 cells over 14 control points.
 */
public class TriangleGrid5 extends CellLayout {

    public TriangleGrid5() {
        super(5);
        nodes = new ControlPoint[14];

        final ControlPoint p0 = new ControlPoint(0.0f, true);
        final ControlPoint p1 = new ControlPoint(0.333f, true);
        final ControlPoint p3 = new ControlPoint(0.666f, true);
        final ControlPoint p4 = new ControlPoint(1.0f, true);
        final ControlPoint p5 = new ControlPoint(1.0f, true);
        final ControlPoint p6 = new ControlPoint(1.0f, true);

        final ControlPoint p7 = new ControlPoint(0.0f, false);
        final ControlPoint p8 = new ControlPoint(0.0f, false);
        final ControlPoint p9 = new ControlPoint(0.0f, false);
        final ControlPoint p10 = new ControlPoint(0.333f, false);
        final ControlPoint p11 = new ControlPoint(0.666f, false);
        final ControlPoint p12 = new ControlPoint(1.0f, false);
        final ControlPoint p13 = new ControlPoint(1.0f, false);
        final ControlPoint p14 = new ControlPoint(1.0f, false);

        setHorizontalLinks(p0, p7, p12);
        setStartLinks(p0, p1);

        setHorizontalLinks(p1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p1, p3);
        setEndLinks(p1, p0);

        // p3 starts links to three separate true points at 1.0, one for each cell in the split
        // interval.
        setHorizontalLinks(p3, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p3, p4, p5, p6);
        setEndLinks(p3, p1);

        setHorizontalLinks(p4, p9, p10);
        setEndLinks(p4, p3);

        setHorizontalLinks(p5, p10, p11);
        setEndLinks(p5, p3);

        setHorizontalLinks(p6, p11, p14);
        setEndLinks(p6, p3);

        setHorizontalLinks(p7, p0, p1);
        setStartLinks(p7, p12);

        setHorizontalLinks(p8, p1, p3);
        setStartLinks(p8, p13);

        setHorizontalLinks(p9, p3, p4);
        setStartLinks(p9, p10);

        // p10 and p11 each border two of the split cells, so their horizontal range is p3 to
        // MAX_NODE.
        setHorizontalLinks(p10, p3, CellLayout.MAX_NODE);
        setStartLinks(p10, p11);
        setEndLinks(p10, p9);

        setHorizontalLinks(p11, p3, CellLayout.MAX_NODE);
        setStartLinks(p11, p14);
        setEndLinks(p11, p10);

        setHorizontalLinks(p12, p0, p1);
        setEndLinks(p12, p7);

        setHorizontalLinks(p13, p1, p3);
        setEndLinks(p13, p8);

        setHorizontalLinks(p14, p3, p6);
        setEndLinks(p14, p11);

        copyNodes(nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12,
                p13, p14);

        // cells[2], cells[3] and cells[4] cover false 0 to 0.333, 0.333 to 0.666 and 0.666 to 1,
        // each with true 0.666 to 1.
        cells[0] = new Segment(p7, p0, p12, p1);
        cells[1] = new Segment(p8, p1, p13, p3);
        cells[2] = new Segment(p9, p3, p10, p4);
        cells[3] = new Segment(p10, p3, p11, p5);
        cells[4] = new Segment(p11, p3, p14, p6);
    }

}
