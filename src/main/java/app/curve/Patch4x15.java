/*
 * Builds a four-cell layout: two Segment cells from seven linked control points, plus two cells
 * made by addCell from value ranges. It also overrides isOutlined and isHighlighted so that only
 * the addCell cells report as highlighted.
 */
package app.curve;

public class Patch4x15 extends CellLayout {
    public Patch4x15() {
        super(4);
        nodes = new ControlPoint[15];

        ControlPoint n0, n1, n3, n4, n5, n6, n7;
        // n1 at 0.5 is linked to MIN_NODE and MAX_NODE and is shared by both Segment cells.
        n0  = new ControlPoint(0F, true);
        n1  = new ControlPoint(0.5F, true);
        n3  = new ControlPoint(1F, true);
        n4  = new ControlPoint(0F, false);
        n5  = new ControlPoint(0F, false);
        n6  = new ControlPoint(1F, false);
        n7  = new ControlPoint(1F, false);

        setHorizontalLinks(n0, n4, n6);
        setStartLinks(n0, n1);

        setHorizontalLinks(n1, MIN_NODE, MAX_NODE);
        setEndLinks(n1, n0);
        setStartLinks(n1, n3);

        setHorizontalLinks(n3, n5, n7);
        setEndLinks(n3, n1);

        setHorizontalLinks(n4, n0, n1);
        setStartLinks(n4, n6);

        setHorizontalLinks(n5, n1, n3);
        setStartLinks(n5, n7);

        setHorizontalLinks(n6, n0, n1);
        setEndLinks(n6, n4);

        setHorizontalLinks(n7, n1, n3);
        setEndLinks(n7, n5);

        copyNodes(nodes, n4, n5, n6, n7, n0, n1, n3);
        // nodeCount is set to the seven points just passed to copyNodes.
        nodeCount = 7;

        this.cells[0] = new Segment(n4, n0, n6, n1);
        this.cells[1] = new Segment(n5, n1, n7, n3);

        // These two cells come from four numbers each rather than from linked points.
        this.cells[2] = addCell(0.25F, 0.75F, 0.1F, 0.45F);
        this.cells[3] = addCell(0.25F, 0.75F, 0.55F, 0.9F);
    }

    @Override
    public boolean isOutlined() {
        return true;
    }

    @Override
    public boolean isHighlighted(int cellIndex) {
        // Cells 0 and 1 (the Segments) give false, and cells 2 and 3 (from addCell) give true. Any
        // index above 1 returns true.
        return cellIndex > 1;
    }
}
