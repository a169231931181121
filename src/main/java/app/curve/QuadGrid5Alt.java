/*
 * Builds a fixed five-cell layout over thirteen control points, all inside the constructor. Each
 * point gets a value in 0..1 and a true or false flag. setHorizontalLinks pairs a point with two
 * points of the opposite flag, or with a MIN_NODE/MAX_NODE bound. setStartLinks and setEndLinks
 * chain same-flag points from lower to higher values, and every start link has a matching reverse
 * end link. Each Segment takes a false point, a true point, then the start-link target of each, in
 * that order.
 */
package app.curve;

/**
 * Layout of 5 cells over 13 control points.
 */
public class QuadGrid5Alt extends CellLayout {

    public QuadGrid5Alt() {
        super(5);
        nodes = new ControlPoint[13];

        final ControlPoint p0 = new ControlPoint(0.0f, true);
        final ControlPoint p1 = new ControlPoint(0.0f, true);
        final ControlPoint p3 = new ControlPoint(0.25f, true);
        final ControlPoint p4 = new ControlPoint(0.5f, true);
        final ControlPoint p5 = new ControlPoint(0.75f, true);
        final ControlPoint p6 = new ControlPoint(1.0f, true);
        final ControlPoint p7 = new ControlPoint(1.0f, true);

        final ControlPoint p8 = new ControlPoint(0.0f, false);
        final ControlPoint p9 = new ControlPoint(0.5f, false);
        final ControlPoint p10 = new ControlPoint(1.0f, false);
        final ControlPoint p11 = new ControlPoint(1.0f, false);
        final ControlPoint p12 = new ControlPoint(1.0f, false);
        final ControlPoint p13 = new ControlPoint(1.0f, false);

        setHorizontalLinks(p0, p8, p9);
        setStartLinks(p0, p6);

        setHorizontalLinks(p1, p9, p10);
        setStartLinks(p1, p3);

        setHorizontalLinks(p3, p9, CellLayout.MAX_NODE);
        setStartLinks(p3, p4);
        setEndLinks(p3, p1);

        setHorizontalLinks(p4, p9, CellLayout.MAX_NODE);
        setStartLinks(p4, p5);
        setEndLinks(p4, p3);

        setHorizontalLinks(p5, p9, CellLayout.MAX_NODE);
        setStartLinks(p5, p7);
        setEndLinks(p5, p4);

        setHorizontalLinks(p6, p8, p9);
        setEndLinks(p6, p0);

        setHorizontalLinks(p7, p9, p13);
        setEndLinks(p7, p5);

        setHorizontalLinks(p8, p0, p6);
        setStartLinks(p8, p9);

        // p9 is a corner of four cells, so both of its horizontal bounds are open. p3, p4 and p5
        // each border two cells, so they keep p9 on one side and MAX_NODE on the other.
        setHorizontalLinks(p9, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setStartLinks(p9, p10, p11, p12, p13);
        setEndLinks(p9, p8);

        setHorizontalLinks(p10, p1, p3);
        setEndLinks(p10, p9);

        setHorizontalLinks(p11, p3, p4);
        setEndLinks(p11, p9);

        setHorizontalLinks(p12, p4, p5);
        setEndLinks(p12, p9);

        setHorizontalLinks(p13, p5, p7);
        setEndLinks(p13, p9);

        copyNodes(nodes, p0, p1, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12,
                p13);

        // cells[0] covers true 0 to 1 over false 0 to 0.5. cells[1] through cells[4] share false
        // 0.5 to 1 and cut the true range into quarters: 0 to 0.25, 0.25 to 0.5, 0.5 to 0.75 and
        // 0.75 to 1.
        cells[0] = new Segment(p8, p0, p9, p6);
        cells[1] = new Segment(p9, p1, p10, p3);
        cells[2] = new Segment(p9, p3, p11, p4);
        cells[3] = new Segment(p9, p4, p12, p5);
        cells[4] = new Segment(p9, p5, p13, p7);
    }

}
