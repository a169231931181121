/*
 * Lays out two bands, split at 0.5 on the axis of true-flagged points. The first band holds two
 * cells split at 0.5 on the other axis, and the second holds four cells split at .25, .5 and .75.
 * node4 is the single divider between the bands, bounded below by node1 and node2 and above by
 * node5 to node8, so moving it resizes all six cells. The array holds exactly the 15 points
 * copied.
 */
package app.curve;

public class SixCellLayout extends CellLayout {


    public SixCellLayout() {
        super(6);
        nodes = new ControlPoint[15];
        ControlPoint node1 = new ControlPoint(0, true);
        ControlPoint node2 = new ControlPoint(0, true);
        ControlPoint node4 = new ControlPoint(.5f, true);

        ControlPoint node5 = new ControlPoint(1, true);
        ControlPoint node6 = new ControlPoint(1, true);
        ControlPoint node7 = new ControlPoint(1, true);
        ControlPoint node8 = new ControlPoint(1, true);

        // node12 and node13 both start at 0.5 but divide different bands, so the splits in the two
        // bands move independently.
        ControlPoint node9 = new ControlPoint(0, false);
        ControlPoint node10 = new ControlPoint(0, false);
        ControlPoint node11 = new ControlPoint(.25f, false);
        ControlPoint node12 = new ControlPoint(.5f, false);
        ControlPoint node13 = new ControlPoint(.5f, false);
        ControlPoint node14 = new ControlPoint(.75f, false);

        ControlPoint node15 = new ControlPoint(1f, false);
        ControlPoint node16 = new ControlPoint(1f, false);
        setHorizontalLinks(node1, node9, node12);
        setStartLinks(node1, node4);
        setHorizontalLinks(node2, node12, node15);
        setStartLinks(node2, node4);


        setHorizontalLinks(node4, MIN_NODE, MAX_NODE);
        // Four upper bounds, one far edge for each cell of the second band.
        setStartLinks(node4, node5, node6, node7, node8);
        setEndLinks(node4, node1, node2);

        setHorizontalLinks(node5, node10, node11);
        setEndLinks(node5, node4);

        setHorizontalLinks(node6, node11, node13);
        setEndLinks(node6, node4);

        setHorizontalLinks(node7, node13, node14);
        setEndLinks(node7, node4);

        setHorizontalLinks(node8, node14, node16);
        setEndLinks(node8, node4);

        setHorizontalLinks(node9, node1, node4);
        setStartLinks(node9, node12);
        setHorizontalLinks(node10, node4, node5);
        setStartLinks(node10, node11);

        // Dividers in the second band span from node4 to the canvas limit.
        setHorizontalLinks(node11, node4, MAX_NODE);
        setStartLinks(node11, node13);
        setEndLinks(node11, node10);

        setHorizontalLinks(node12, MIN_NODE, node4);
        setStartLinks(node12, node15);
        setEndLinks(node12, node9);
        setHorizontalLinks(node13, node4, MAX_NODE);
        setStartLinks(node13, node14);
        setEndLinks(node13, node11);
        setHorizontalLinks(node14, node4, MAX_NODE);
        setStartLinks(node14, node16);
        setEndLinks(node14, node13);
        setHorizontalLinks(node15, node2, node4);
        setEndLinks(node15, node12);
        setHorizontalLinks(node16, node4, node8);
        setEndLinks(node16, node14);

        copyNodes(this.nodes, node1, node2, node4, node5, node6, node7, node8, node9, node10, node11, node12, node13, node14, node15, node16);

        // The second and fourth arguments are the true-flagged points and the first and third the
        // false-flagged ones, the same order addCell passes.
        cells[0] = new Segment(node9, node1, node12, node4);
        cells[1] = new Segment(node12, node2, node15, node4);
        cells[2] = new Segment(node10, node4, node11, node5);
        cells[3] = new Segment(node11, node4, node13, node6);
        cells[4] = new Segment(node13, node4, node14, node7);
        cells[5] = new Segment(node14, node4, node16, node8);
    }
}
