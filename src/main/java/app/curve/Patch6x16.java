/*
 * Builds a six-cell layout from nine true-built points (n0 to n9) and seven false-built points
 * (n10 to n16). The true points form three separate chains, while the false points merge into n13
 * and then split after n14. The chains are stacked into Segment cells.
 */
package app.curve;

public class Patch6x16 extends CellLayout {
    public Patch6x16() {
        // Six cells are assigned below, and nodes holds all sixteen points.
        super(6);
        nodes = new ControlPoint[16];

        ControlPoint n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14, n15, n16;
        n0  = new ControlPoint(0F,     true);
        n1  = new ControlPoint(0F,     true);
        n3  = new ControlPoint(0F,     true);
        n4  = new ControlPoint(0.333F, true);
        n5  = new ControlPoint(0.5F,   true);
        n6  = new ControlPoint(0.666F, true);
        n7  = new ControlPoint(1F,     true);
        n8  = new ControlPoint(1F,     true);
        n9  = new ControlPoint(1F,     true);

        n10 = new ControlPoint(0F,     false);
        n11 = new ControlPoint(0F,     false);
        n12 = new ControlPoint(0F,     false);
        n13 = new ControlPoint(0.333F, false);
        n14 = new ControlPoint(0.666F, false);
        n15 = new ControlPoint(1F,     false);
        n16 = new ControlPoint(1F,     false);

        // The true chains are n0, n4, n6, n7 (0, 0.333, 0.666, 1), then n1 to n8, then n3, n5, n9.
        // Each start link is mirrored by an end link on its target.
        setHorizontalLinks(n0, n10, n13);
        setStartLinks(n0, n4);

        setHorizontalLinks(n1, n13, n14);
        setStartLinks(n1, n8);

        setHorizontalLinks(n3, n14, n15);
        setStartLinks(n3, n5);

        setHorizontalLinks(n4, MIN_NODE, n13);
        setStartLinks(n4, n6);
        setEndLinks(n4, n0);

        setHorizontalLinks(n5, n14, MAX_NODE);
        setStartLinks(n5, n9);
        setEndLinks(n5, n3);

        setHorizontalLinks(n6, MIN_NODE, n13);
        setStartLinks(n6, n7);
        setEndLinks(n6, n4);

        setHorizontalLinks(n7, n12, n13);
        setEndLinks(n7, n6);

        setHorizontalLinks(n8, n13, n14);
        setEndLinks(n8, n1);

        setHorizontalLinks(n9, n14, n16);
        setEndLinks(n9, n5);

        // n10, n11 and n12, all at 0, start at n13. n13 leads to n14, which splits to n15 and n16.
        setHorizontalLinks(n10, n0, n4);
        setStartLinks(n10, n13);

        setHorizontalLinks(n11, n4, n6);
        setStartLinks(n11, n13);

        setHorizontalLinks(n12, n6, n7);
        setStartLinks(n12, n13);

        setHorizontalLinks(n13, MIN_NODE, MAX_NODE);
        setStartLinks(n13, n14);
        setEndLinks(n13, n10, n11, n12);

        setHorizontalLinks(n14, MIN_NODE, MAX_NODE);
        setStartLinks(n14, n15, n16);
        setEndLinks(n14, n13);

        setHorizontalLinks(n15, n3, n5);
        setEndLinks(n15, n14);

        setHorizontalLinks(n16, n5, n9);
        setEndLinks(n16, n14);

        copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14, n15, n16);

        // Cells 0 to 2 all use n13 as their third point and stack along the n0, n4, n6, n7 chain.
        this.cells[0] = new Segment(n10, n0, n13, n4);
        this.cells[1] = new Segment(n11, n4, n13, n6);
        this.cells[2] = new Segment(n12, n6, n13, n7);
        // cells[3] spans the middle band n13 to n14 (0.333 to 0.666) along the single link n1 to
        // n8.
        this.cells[3] = new Segment(n13, n1, n14, n8);
        this.cells[4] = new Segment(n14, n3, n15, n5);
        this.cells[5] = new Segment(n14, n5, n16, n9);
    }
}
