/*
 * Builds a thirteen-cell layout over sixteen control points in the constructor. Five true points
 * split 0..1 into four columns at 0.22, 0.56 and 0.78. Every column starts at false point p6 (0.0)
 * and ends at p16 (1.0), with its own false points between them. Start links run to higher values,
 * and each is mirrored by an end link. A false point's horizontal pair names the two true points
 * that bound its column.
 */
package app.curve;

/**
 * Layout of 13 cells over 16 control points.
 */
public class TriangleGrid13 extends CellLayout {

    public TriangleGrid13() {
        super(13);
        nodes = new ControlPoint[16];

        final ControlPoint p0 = new ControlPoint(0.0f, true);
        final ControlPoint p1 = new ControlPoint(0.22f, true);
        final ControlPoint p3 = new ControlPoint(0.56f, true);
        final ControlPoint p4 = new ControlPoint(0.78f, true);
        final ControlPoint p5 = new ControlPoint(1.0f, true);

        final ControlPoint p6 = new ControlPoint(0.0f, false);
        final ControlPoint p7 = new ControlPoint(0.25f, false);
        final ControlPoint p8 = new ControlPoint(0.25f, false);
        final ControlPoint p9 = new ControlPoint(0.30f, false);
        final ControlPoint p10 = new ControlPoint(0.30f, false);
        final ControlPoint p11 = new ControlPoint(0.55f, false);
        final ControlPoint p12 = new ControlPoint(0.60f, false);
        final ControlPoint p13 = new ControlPoint(0.60f, false);
        final ControlPoint p14 = new ControlPoint(0.70f, false);
        final ControlPoint p15 = new ControlPoint(0.75f, false);
        final ControlPoint p16 = new ControlPoint(1.0f, false);

        // Sixteen points are passed, matching the sixteen-entry nodes array. Here this happens
        // before any link is set.
        copyNodes(nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12,
                p13, p14, p15, p16);

        // Each true point borders cells in one or two columns, so every true point keeps both
        // horizontal bounds open.
        setHorizontalLinks(p0, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p0, p1);

        setHorizontalLinks(p1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p1, p3);
        setEndLinks(p1, p0);

        setHorizontalLinks(p3, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p3, p4);
        setEndLinks(p3, p1);

        setHorizontalLinks(p4, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p4, p5);
        setEndLinks(p4, p3);

        setHorizontalLinks(p5, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setEndLinks(p5, p4);

        // p6 opens all four columns and starts one link into each: p9 for the column from p0, p7
        // from p1, p10 from p3 and p8 from p4.
        setHorizontalLinks(p6, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p6, p7, p8, p9, p10);

        setHorizontalLinks(p7, p1, p3);
        setStartLinks(p7, p12);
        setEndLinks(p7, p6);

        setHorizontalLinks(p8, p4, p5);
        setStartLinks(p8, p13);
        setEndLinks(p8, p6);

        setHorizontalLinks(p9, p0, p1);
        setStartLinks(p9, p11);
        setEndLinks(p9, p6);

        setHorizontalLinks(p10, p3, p4);
        setStartLinks(p10, p14);
        setEndLinks(p10, p6);

        setHorizontalLinks(p11, p0, p1);
        setStartLinks(p11, p15);
        setEndLinks(p11, p9);

        setHorizontalLinks(p12, p1, p3);
        setStartLinks(p12, p16);
        setEndLinks(p12, p7);

        setHorizontalLinks(p13, p4, p5);
        setStartLinks(p13, p16);
        setEndLinks(p13, p8);

        setHorizontalLinks(p14, p3, p4);
        setStartLinks(p14, p16);
        setEndLinks(p14, p10);

        setHorizontalLinks(p15, p0, p1);
        setStartLinks(p15, p16);
        setEndLinks(p15, p11);

        // p16 closes every column, so it takes the last false point of each column as an end link.
        setHorizontalLinks(p16, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setEndLinks(p16, p15, p12, p14, p13);

        // The column from p0 to p1 holds four cells, split at false 0.30, 0.55 and 0.75. The other
        // columns hold three cells each, split at 0.25/0.60, 0.30/0.70 and 0.25/0.60, for 4 + 3 +
        // 3 + 3 = 13.
        cells[0] = new Segment(p6, p0, p9, p1);
        cells[1] = new Segment(p9, p0, p11, p1);
        cells[2] = new Segment(p11, p0, p15, p1);
        cells[3] = new Segment(p15, p0, p16, p1);

        cells[4] = new Segment(p6, p1, p7, p3);
        cells[5] = new Segment(p7, p1, p12, p3);
        cells[6] = new Segment(p12, p1, p16, p3);

        cells[7] = new Segment(p6, p3, p10, p4);
        cells[8] = new Segment(p10, p3, p14, p4);
        cells[9] = new Segment(p14, p3, p16, p4);

        cells[10] = new Segment(p6, p4, p8, p5);
        cells[11] = new Segment(p8, p4, p13, p5);
        cells[12] = new Segment(p13, p4, p16, p5);
    }

}
