/*
 * Builds a six-cell layout over fifteen control points in the constructor. Horizontal links join
 * each point to opposite-flag points or to a MIN_NODE/MAX_NODE bound. Start links run toward
 * higher values, and each is mirrored by an end link. Four cells close on the single true point p5
 * at 0.5, and two more start from it. Each Segment lists a false point, a true point and their
 * start-link targets.
 */
package app.curve;

/**
 * Layout of 6 cells over 15 control points.
 */
public class QuadGrid6 extends CellLayout {

    public QuadGrid6() {
        super(6);
        nodes = new ControlPoint[15];

        final ControlPoint p0 = new ControlPoint(0.0f, true);
        final ControlPoint p1 = new ControlPoint(0.0f, true);
        final ControlPoint p3 = new ControlPoint(0.0f, true);
        final ControlPoint p4 = new ControlPoint(0.0f, true);
        final ControlPoint p5 = new ControlPoint(0.5f, true);
        final ControlPoint p6 = new ControlPoint(1.0f, true);
        final ControlPoint p7 = new ControlPoint(1.0f, true);

        final ControlPoint p8 = new ControlPoint(0.0f, false);
        final ControlPoint p9 = new ControlPoint(0.0f, false);
        final ControlPoint p10 = new ControlPoint(0.25f, false);
        final ControlPoint p11 = new ControlPoint(0.5f, false);
        final ControlPoint p12 = new ControlPoint(0.5f, false);
        final ControlPoint p13 = new ControlPoint(0.75f, false);
        final ControlPoint p14 = new ControlPoint(1.0f, false);
        final ControlPoint p15 = new ControlPoint(1.0f, false);

        setHorizontalLinks(p0, p8, p10);
        setStartLinks(p0, p5);

        setHorizontalLinks(p1, p10, p11);
        setStartLinks(p1, p5);

        setHorizontalLinks(p3, p11, p13);
        setStartLinks(p3, p5);

        setHorizontalLinks(p4, p13, p14);
        setStartLinks(p4, p5);

        // p5 is a corner of all six cells. That is why it alone takes four end links and two start
        // links, and leaves both horizontal bounds open.
        setHorizontalLinks(p5, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p5, p6, p7);
        setEndLinks(p5, p0, p1, p3, p4);

        setHorizontalLinks(p6, p9, p12);
        setEndLinks(p6, p5);

        setHorizontalLinks(p7, p12, p15);
        setEndLinks(p7, p5);

        setHorizontalLinks(p8, p0, p5);
        setStartLinks(p8, p10);

        setHorizontalLinks(p9, p5, p6);
        setStartLinks(p9, p12);

        // p10, p11 and p13 each border two of cells[0] to cells[3]. Their second horizontal bound
        // is p5, and the first stays MIN_NODE.
        setHorizontalLinks(p10, CellLayout.MIN_NODE, p5);
        setStartLinks(p10, p11);
        setEndLinks(p10, p8);

        setHorizontalLinks(p11, CellLayout.MIN_NODE, p5);
        setStartLinks(p11, p13);
        setEndLinks(p11, p10);

        setHorizontalLinks(p12, p5, CellLayout.MAX_NODE);
        setStartLinks(p12, p15);
        setEndLinks(p12, p9);

        setHorizontalLinks(p13, CellLayout.MIN_NODE, p5);
        setStartLinks(p13, p14);
        setEndLinks(p13, p11);

        setHorizontalLinks(p14, p4, p5);
        setEndLinks(p14, p13);

        setHorizontalLinks(p15, p5, p7);
        setEndLinks(p15, p12);

        copyNodes(nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12,
                p13, p14, p15);

        // The false values 0, 0.25, 0.5, 0.75 and 1 on p8, p10, p11, p13 and p14 give cells[0]
        // through cells[3] one quarter each, and all four close on p5.
        cells[0] = new Segment(p8, p0, p10, p5);
        cells[1] = new Segment(p10, p1, p11, p5);
        cells[2] = new Segment(p11, p3, p13, p5);
        cells[3] = new Segment(p13, p4, p14, p5);

        // cells[4] and cells[5] halve false 0 to 1 at p12 (0.5), and both run true 0.5 to 1
        // starting from p5.
        cells[4] = new Segment(p9, p5, p12, p6);
        cells[5] = new Segment(p12, p5, p15, p7);
    }

}
