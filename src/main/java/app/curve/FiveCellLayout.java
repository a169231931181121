/*
 * Builds five cells on the unit square. Along the axis of false-flagged points, the range 0..0.5
 * holds four cells stacked at quarters of the true-flagged axis (0, .25, .5, .75, 1), and the
 * range 0.5..1 holds one cell spanning the whole true-flagged range. node13 at 0.5 is the single
 * divider used by all five cells; it is bounded below by node9 to node12 and above by node14. The
 * nodes array is sized for exactly the 13 points copied.
 */
package app.curve;

public class FiveCellLayout extends CellLayout {

    public FiveCellLayout() {
        super(5);

        nodes = new ControlPoint[13];
        ControlPoint node1 = new ControlPoint(0, true);
        ControlPoint node2 = new ControlPoint(0, true);
        ControlPoint node4 = new ControlPoint(.25f, true);
        ControlPoint node5 = new ControlPoint(.5f, true);
        ControlPoint node6 = new ControlPoint(.75f, true);
        ControlPoint node7 = new ControlPoint(1f, true);
        ControlPoint node8 = new ControlPoint(1f, true);
        // Each stacked cell has its own 0-valued outer point, so these four edges move separately.
        ControlPoint node9 = new ControlPoint(0, false);
        ControlPoint node10 = new ControlPoint(0, false);
        ControlPoint node11 = new ControlPoint(0, false);
        ControlPoint node12 = new ControlPoint(0, false);
        ControlPoint node13 = new ControlPoint(.5f, false);
        ControlPoint node14 = new ControlPoint(1f, false);
        setHorizontalLinks(node1, node9, node13);
        setStartLinks(node1, node4);
        setHorizontalLinks(node2, node13, node14);
        setStartLinks(node2, node8);


        // The inner dividers at .25, .5 and .75 span from the canvas limit to node13.
        setHorizontalLinks(node4, MIN_NODE, node13);
        setStartLinks(node4, node5);
        setEndLinks(node4, node1);
        setHorizontalLinks(node5, MIN_NODE, node13);
        setStartLinks(node5, node6);
        setEndLinks(node5, node4);
        setHorizontalLinks(node6, MIN_NODE, node13);
        setStartLinks(node6, node7);
        setEndLinks(node6, node5);
        setHorizontalLinks(node7, node12, node13);
        setEndLinks(node7, node6);
        setHorizontalLinks(node8, node13, node14);
        setEndLinks(node8, node2);
        setHorizontalLinks(node9, node1, node4);
        setStartLinks(node9, node13);
        setHorizontalLinks(node10, node4, node5);
        setStartLinks(node10, node13);
        setHorizontalLinks(node11, node5, node6);
        setStartLinks(node11, node13);
        setHorizontalLinks(node12, node6, node7);
        setStartLinks(node12, node13);

        setHorizontalLinks(node13, MIN_NODE, MAX_NODE);
        setStartLinks(node13, node14);
        setEndLinks(node13, node9, node10, node11, node12);
        setHorizontalLinks(node14, node2, node8);
        setEndLinks(node14, node13);
        // Copy order sets hit priority: contains scans from the end, so node14 and then node13 win
        // overlaps.
        copyNodes(this.nodes, node1, node2, node4, node5, node6, node7, node8, node9, node10, node11, node12, node13, node14);
        cells[0] = new Segment(node9, node1, node13, node4);
        cells[1] = new Segment(node10, node4, node13, node5);
        cells[2] = new Segment(node11, node5, node13, node6);
        cells[3] = new Segment(node12, node6, node13, node7);
        cells[4] = new Segment(node13, node2, node14, node8);
    }
}
