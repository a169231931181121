/*
 * Builds three cells over nine control points. cells[0] spans true 0 to 0.5 across false 0 to 1.
 * cells[1] and cells[2] share true 0.5 to 1 and split the false range at p7 (0.5). Start links run
 * toward higher values, each with a mirrored end link.
 */
package app.curve;

/**
 * Layout of 3 cells over 9 control points.
 */
public class TriangleGrid3Alt extends CellLayout {

    public TriangleGrid3Alt() {
        super(3);
        nodes = new ControlPoint[9];

        final ControlPoint p0 = new ControlPoint(0.0f, true);
        final ControlPoint p1 = new ControlPoint(0.5f, true);
        final ControlPoint p3 = new ControlPoint(1.0f, true);
        final ControlPoint p4 = new ControlPoint(1.0f, true);

        final ControlPoint p5 = new ControlPoint(0.0f, false);
        final ControlPoint p6 = new ControlPoint(0.0f, false);
        final ControlPoint p7 = new ControlPoint(0.5f, false);
        final ControlPoint p8 = new ControlPoint(1.0f, false);
        final ControlPoint p9 = new ControlPoint(1.0f, false);

        setHorizontalLinks(p0, p5, p8);
        setStartLinks(p0, p1);

        setHorizontalLinks(p1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
        setEndLinks(p1, p0);
        setStartLinks(p1, p3, p4);

        setHorizontalLinks(p3, p6, p7);
        setEndLinks(p3, p1);

        setHorizontalLinks(p4, p7, p9);
        setEndLinks(p4, p1);

        setHorizontalLinks(p5, p0, p1);
        setStartLinks(p5, p8);

        setHorizontalLinks(p6, p1, p3);
        setStartLinks(p6, p7);

        // p7 is the shared edge of cells[1] and cells[2], so its horizontal range runs from p1 to
        // MAX_NODE.
        setHorizontalLinks(p7, p1, CellLayout.MAX_NODE);
        setEndLinks(p7, p6);
        setStartLinks(p7, p9);

        setHorizontalLinks(p8, p0, p1);
        setEndLinks(p8, p5);

        setHorizontalLinks(p9, p1, p4);
        setEndLinks(p9, p7);

        // The false-flag points are passed first here, followed by the true-flag points p0, p1, p3
        // and p4.
        copyNodes(nodes, p5, p6, p7, p8, p9, p0, p1, p3, p4);

        cells[0] = new Segment(p5, p0, p8, p1);
        cells[1] = new Segment(p6, p1, p7, p3);
        cells[2] = new Segment(p7, p1, p9, p4);
    }

}
