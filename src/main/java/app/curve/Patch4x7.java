/*
 * Builds a two-by-two layout from seven control points. True-built n0 splits into n1 and n3, both
 * at 0.5, which rejoin at n4. The false-built chain n5, n6, n7 runs from 0 to 1, and its middle
 * point n6 is shared by all four Segment cells.
 */
package app.curve;

public class Patch4x7 extends CellLayout {
    public Patch4x7() {
        super(4);
        nodes = new ControlPoint[7];

        ControlPoint n0, n1, n3, n4, n5, n6, n7;
        n0 = new ControlPoint(0F,   true);
        n1 = new ControlPoint(0.5F, true);
        n3 = new ControlPoint(0.5F, true);
        n4 = new ControlPoint(1F,   true);

        n5 = new ControlPoint(0F,   false);
        n6 = new ControlPoint(0.5F, false);
        n7 = new ControlPoint(1F,   false);

        setHorizontalLinks(n0, n5, n7);
        // Both start links from n0 are mirrored by n1 and n3 listing n0 as their end link.
        setStartLinks(n0, n1, n3);

        setHorizontalLinks(n1, n5, n6);
        setEndLinks(n1, n0);
        setStartLinks(n1, n4);

        setHorizontalLinks(n3, n6, n7);
        setEndLinks(n3, n0);
        setStartLinks(n3, n4);

        setHorizontalLinks(n4, n5, n7);
        setEndLinks(n4, n1, n3);

        setHorizontalLinks(n5, n0, n4);
        setStartLinks(n5, n6);

        setHorizontalLinks(n6, n0, n4);
        setEndLinks(n6, n5);
        setStartLinks(n6, n7);

        setHorizontalLinks(n7, n0, n4);
        setEndLinks(n7, n6);

        // copyNodes receives the false chain first, then the true points.
        copyNodes(nodes, n5, n6, n7, n0, n1, n3, n4);

        // cells[0] and cells[1] share n0, cells[2] and cells[3] share n4, and n6 separates each
        // pair.
        this.cells[0] = new Segment(n5, n0, n6, n1);
        this.cells[1] = new Segment(n6, n0, n7, n3);
        this.cells[2] = new Segment(n5, n1, n6, n4);
        this.cells[3] = new Segment(n6, n3, n7, n4);
    }
}
