/*
 * Lays out three cells. The band 0..0.5 of the true-flagged axis is split at 0.5 by node8 into two
 * cells, and the band 0.5..1 holds one cell across the full range. node4 at 0.5 divides the bands;
 * it bounds node1 and node2 from above and node5 from below.
 */
package app.curve;

public class ThreeCellLayout extends CellLayout {


    public ThreeCellLayout() {
        super(3);
        nodes = new ControlPoint[9];
        ControlPoint node1 = new ControlPoint(0, true);
        ControlPoint node2 = new ControlPoint(0, true);
        ControlPoint node4 = new ControlPoint(.5f, true);
        ControlPoint node5 = new ControlPoint(1, true);

        ControlPoint node6 = new ControlPoint(0, false);
        ControlPoint node7 = new ControlPoint(0, false);
        // node8 is the only inner divider of the first band; the second band uses its own outer
        // points, node7 and node10.
        ControlPoint node8 = new ControlPoint(.5f, false);
        ControlPoint node9 = new ControlPoint(1f, false);
        ControlPoint node10 = new ControlPoint(1f, false);
        setHorizontalLinks(node1, node6, node8);
        setStartLinks(node1, node4);
        setHorizontalLinks(node2, node8, node9);
        setStartLinks(node2, node4);


        setHorizontalLinks(node4, MIN_NODE, MAX_NODE);
        setEndLinks(node4, node1, node2);
        setStartLinks(node4, node5);

        setHorizontalLinks(node5, node7, node10);
        setEndLinks(node5, node4);


        setHorizontalLinks(node6, node1, node4);
        setStartLinks(node6, node8);

        setHorizontalLinks(node7, node4, node5);
        setStartLinks(node7, node10);

        setHorizontalLinks(node8, MIN_NODE, node4);
        setEndLinks(node8, node6);
        setStartLinks(node8, node9);
        setHorizontalLinks(node9, node2, node4);
        setEndLinks(node9, node8);
        setHorizontalLinks(node10, node4, node5);
        setEndLinks(node10, node7);

        // False-flagged points are copied first, so contains, scanning from the end, tests the
        // true-flagged ones first.
        copyNodes(this.nodes, node6, node7, node8, node9, node10, node1, node2, node4, node5);
        cells[0] = new Segment(node6, node1, node8, node4);
        cells[1] = new Segment(node8, node2, node9, node4);
        cells[2] = new Segment(node7, node4, node10, node5);
    }
}
