/*
 * Builds a five-cell layout. Four true-built points at 0 (n0, n1, n3, n4) all lead into n5 at 0.5,
 * which leads to n6 at 1. The false-built chain n9 to n12 divides the range 0 to 1 into quarters,
 * giving four cells that meet at n5. One more cell spans n5 to n6.
 */
package app.curve;

public class Patch5x13 extends CellLayout {
    public Patch5x13() {
        // Five cells are assigned below, and nodes holds the thirteen points.
        super(5);
        nodes = new ControlPoint[13];

        ControlPoint n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13;
        n0  = new ControlPoint(0F, true);
        n1  = new ControlPoint(0F, true);
        n3  = new ControlPoint(0F, true);
        n4  = new ControlPoint(0F, true);
        n5  = new ControlPoint(0.5F, true);
        n6  = new ControlPoint(1F, true);

        n7  = new ControlPoint(0F, false);
        n8  = new ControlPoint(0F, false);
        n9  = new ControlPoint(0.25F, false);
        n10 = new ControlPoint(0.5F, false);
        n11 = new ControlPoint(0.75F, false);
        n12 = new ControlPoint(1F, false);
        n13 = new ControlPoint(1F, false);

        setHorizontalLinks(n0, n7, n9);
        // n0, n1, n3 and n4 each start at n5, and n5 lists all four as end links. n5 is the only
        // point with MIN_NODE and MAX_NODE on both sides.
        setStartLinks(n0, n5);

        setHorizontalLinks(n1, n9, n10);
        setStartLinks(n1, n5);

        setHorizontalLinks(n3, n10, n11);
        setStartLinks(n3, n5);

        setHorizontalLinks(n4, n11, n12);
        setStartLinks(n4, n5);

        setHorizontalLinks(n5, MIN_NODE, MAX_NODE);
        setStartLinks(n5, n6);
        setEndLinks(n5, n0, n1, n3, n4);

        setHorizontalLinks(n6, n8, n13);
        setEndLinks(n6, n5);

        setHorizontalLinks(n7, n0, n5);
        setStartLinks(n7, n9);

        setHorizontalLinks(n8, n5, n6);
        setStartLinks(n8, n13);

        // The quarter points n9 to n12 each have MIN_NODE and n5 as horizontal links and chain
        // from n7 to n12.
        setHorizontalLinks(n9, MIN_NODE, n5);
        setStartLinks(n9, n10);
        setEndLinks(n9, n7);

        setHorizontalLinks(n10, MIN_NODE, n5);
        setStartLinks(n10, n11);
        setEndLinks(n10, n9);

        setHorizontalLinks(n11, MIN_NODE, n5);
        setStartLinks(n11, n12);
        setEndLinks(n11, n10);

        setHorizontalLinks(n12, MIN_NODE, n5);
        setEndLinks(n12, n11);

        setHorizontalLinks(n13, n5, n6);
        setEndLinks(n13, n8);

        copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13);
        // Cells 0 to 3 all end at n5 and step through false values 0, 0.25, 0.5, 0.75 and 1.
        this.cells[0] = new Segment(n7, n0, n9, n5);
        this.cells[1] = new Segment(n9, n1, n10, n5);
        this.cells[2] = new Segment(n10, n3, n11, n5);
        this.cells[3] = new Segment(n11, n4, n12, n5);
        // The last cell pairs n8 and n13 (0 and 1) with n5 and n6, so it covers the whole false
        // range above n5.
        this.cells[4] = new Segment(n8, n5, n13, n6);
    }
}
