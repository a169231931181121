/*
 * Splits the square into two halves at 0.5 on the axis of false-flagged points. It then uses
 * addCell for two outlined cells spanning .25 to .75 across that divider: one over .1 to .45 and
 * one over .55 to .9 on the other axis. Drawn last, the added cells cover parts of both halves,
 * and they are the ones isHighlighted reports.
 */
package app.curve;

public class FourCellLayout extends CellLayout {

    public FourCellLayout() {
        super(4);
        nodes = new ControlPoint[15];
        ControlPoint node1 = new ControlPoint(0, true);
        ControlPoint node2 = new ControlPoint(0, true);
        ControlPoint node4 = new ControlPoint(1, true);
        ControlPoint node5 = new ControlPoint(1, true);

        ControlPoint node6 = new ControlPoint(0, false);
        ControlPoint node7 = new ControlPoint(.5f, false);
        ControlPoint node8 = new ControlPoint(1f, false);
        setHorizontalLinks(node1, node6, node7);
        setStartLinks(node1, node4);
        setHorizontalLinks(node2, node7, node8);
        setStartLinks(node2, node5);

        setHorizontalLinks(node4, node6, node7);
        setEndLinks(node4, node1);
        setHorizontalLinks(node5, node7, node8);
        setEndLinks(node5, node2);

        setHorizontalLinks(node6, node1, node4);
        setStartLinks(node6, node7);

        setHorizontalLinks(node7, MIN_NODE, MAX_NODE);
        setEndLinks(node7, node6);
        setStartLinks(node7, node8);

        setHorizontalLinks(node8, node2, node5);
        setEndLinks(node8, node7);
        copyNodes(this.nodes, node6, node7, node8, node1, node2, node4, node5);
        // addCell appends from nodeCount, so it must point past the seven copied points; the two
        // calls then fill slots 7 to 14 of the 15.
        nodeCount = 7;
        cells[0] = new Segment(node6, node1, node7, node4);
        cells[1] = new Segment(node7, node2, node8, node5);

        //cell sub block
        cells[2] = addCell(.1f, .45f, .25f, .75f);
        cells[3] = addCell(.55f, .9f, .25f, .75f);

    }

    @Override
    public boolean isOutlined() {
        return true;
    }

    @Override
    public boolean isHighlighted(int index) {
        return index > 1;
    }
}
