/*
 * Lays out fourteen cells in three columns, split at 0.333 and 0.666 along the axis of
 * false-flagged points. The outer columns hold five cells each at 0.2 steps of the true-flagged
 * axis, and the middle column holds four cells at 0.25 steps. node1 at 0 and node14 at 1 are outer
 * edges shared by all three columns, while each column has its own inner dividers, so moving one
 * resizes only that column's cells. The array holds exactly the 17 points copied.
 */
package app.curve;

public class FourteenCellLayout extends CellLayout {


    public FourteenCellLayout() {
        super(14);
        nodes = new ControlPoint[17];
        ControlPoint node1 = new ControlPoint(0, true);
        ControlPoint node2 = new ControlPoint(.2f, true);
        ControlPoint node4 = new ControlPoint(.2f, true);
        ControlPoint node5 = new ControlPoint(.25f, true);

        ControlPoint node6 = new ControlPoint(.4f, true);
        ControlPoint node7 = new ControlPoint(.4f, true);
        ControlPoint node8 = new ControlPoint(.5f, true);
        ControlPoint node9 = new ControlPoint(.6f, true);
        ControlPoint node10 = new ControlPoint(.6f, true);
        ControlPoint node11 = new ControlPoint(.75f, true);
        ControlPoint node12 = new ControlPoint(.8f, true);
        ControlPoint node13 = new ControlPoint(.8f, true);
        ControlPoint node14 = new ControlPoint(1f, true);


        ControlPoint node15 = new ControlPoint(0.0f, false);
        ControlPoint node16 = new ControlPoint(0.333f, false);
        ControlPoint node17 = new ControlPoint(0.666f, false);
        ControlPoint node18 = new ControlPoint(1f, false);
        // Copying before linking works because the array holds references; the four column points
        // go last, so contains tests them first.
        copyNodes(this.nodes, node1, node2, node4, node5, node6, node7, node8, node9, node10, node11, node12, node13, node14, node15, node16, node17, node18);
        setHorizontalLinks(node1, MIN_NODE, MAX_NODE);
        // node1's upper bounds are the first divider of each column: .2, .2 and .25.
        setStartLinks(node1, node2, node4, node5);
        setHorizontalLinks(node2, MIN_NODE, node16);
        setStartLinks(node2, node6);
        setEndLinks(node2, node1);
        setHorizontalLinks(node4, node17, MAX_NODE);
        setStartLinks(node4, node7);
        setEndLinks(node4, node1);
        setHorizontalLinks(node5, node16, node17);
        setStartLinks(node5, node8);
        setEndLinks(node5, node1);

        setHorizontalLinks(node6, MIN_NODE, node16);
        setStartLinks(node6, node9);
        setEndLinks(node6, node2);
        setHorizontalLinks(node7, node17, MAX_NODE);
        setStartLinks(node7, node10);
        setEndLinks(node7, node4);


        setHorizontalLinks(node8, node16, node17);
        setStartLinks(node8, node11);
        setEndLinks(node8, node5);

        setHorizontalLinks(node9, node15, node16);
        setStartLinks(node9, node12);
        setEndLinks(node9, node6);
        setHorizontalLinks(node10, node17, MAX_NODE);
        setStartLinks(node10, node13);
        setEndLinks(node10, node7);

        setHorizontalLinks(node11, node16, node17);
        setStartLinks(node11, node14);
        setEndLinks(node11, node8);

        // node12 and node13 both sit at 0.8 but in different columns, so they move separately.
        setHorizontalLinks(node12, MIN_NODE, node16);
        setStartLinks(node12, node14);
        setEndLinks(node12, node9);

        setHorizontalLinks(node13, node17, MAX_NODE);
        setStartLinks(node13, node14);
        setEndLinks(node13, node10);

        setHorizontalLinks(node14, MIN_NODE, MAX_NODE);
        // node14 is bounded below by the last divider of each column: .75, .8 and .8.
        setEndLinks(node14, node11, node12, node13);

        // Column edges span the whole true-flagged range, so their prev and next are the canvas
        // limits.
        setHorizontalLinks(node15, MIN_NODE, MAX_NODE);
        setStartLinks(node15, node16);

        setHorizontalLinks(node16, MIN_NODE, MAX_NODE);
        setStartLinks(node16, node17);
        setEndLinks(node16, node15);

        setHorizontalLinks(node17, MIN_NODE, MAX_NODE);
        setStartLinks(node17, node18);
        setEndLinks(node17, node16);

        setHorizontalLinks(node18, MIN_NODE, MAX_NODE);
        setEndLinks(node18, node17);


        // Cells are listed row by row across the columns rather than column by column; for
        // example, cells 0, 3, 6, 9 and 10 form the first column.
        cells[0] = new Segment(node15, node1, node16, node2);
        cells[1] = new Segment(node16, node1, node17, node5);
        cells[2] = new Segment(node17, node1, node18, node4);
        cells[3] = new Segment(node15, node2, node16, node6);
        cells[4] = new Segment(node16, node5, node17, node8);
        cells[5] = new Segment(node17, node4, node18, node7);
        cells[6] = new Segment(node15, node6, node16, node9);
        cells[7] = new Segment(node16, node8, node17, node11);

        cells[8] = new Segment(node17, node7, node18, node10);
        cells[9] = new Segment(node15, node9, node16, node12);
        cells[10] = new Segment(node15, node12, node16, node14);
        cells[11] = new Segment(node16, node11, node17, node14);
        cells[12] = new Segment(node17, node10, node18, node13);
        cells[13] = new Segment(node17, node13, node18, node14);

    }
}
