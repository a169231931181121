/*
 * Builds a fourteen-cell layout from seven true-built points (n0 to n7) and seven false-built
 * points (n8 to n14). The points are registered with copyNodes first, then linked horizontally and
 * along start/end chains, and finally grouped four at a time into Segment cells. Branches in the
 * chains show up as side-by-side cells.
 */
package app.curve;

public class Patch14x14 extends CellLayout {

    public Patch14x14() {
        // Fourteen cells are assigned below, and nodes holds the fourteen points passed to
        // copyNodes.
        super(14);
        nodes = new ControlPoint[14];

        ControlPoint n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14;

        n0  = new ControlPoint(0F   , true);
        n1  = new ControlPoint(0.25F, true);
        n3  = new ControlPoint(0.5F , true);
        n4  = new ControlPoint(0.5F , true);
        n5  = new ControlPoint(0.55F, true);
        n6  = new ControlPoint(0.75F, true);
        n7  = new ControlPoint(1F   , true);

        n8  = new ControlPoint(0F    , false);
        n9  = new ControlPoint(0.25F , false);
        n10 = new ControlPoint(0.375F, false);
        n11 = new ControlPoint(0.45F , false);
        n12 = new ControlPoint(0.625F, false);
        n13 = new ControlPoint(0.75F , false);
        n14 = new ControlPoint(1F    , false);

        // Here copyNodes runs before any link is set, and it receives the true group first.
        copyNodes(nodes,
            n0, n1, n3, n4, n5, n6, n7,
            n8, n9, n10, n11, n12, n13, n14
        );

        // Six points have MIN_NODE and MAX_NODE on both horizontal sides: n0, n1, n6, n7, n8 and
        // n14.
        setHorizontalLinks(n0, MIN_NODE, MAX_NODE);
        setStartLinks(n0, n1);

        setHorizontalLinks(n1, MIN_NODE, MAX_NODE);
        // n1 fans out to three start links (n3, n4 and n5), and all three rejoin at n6, which
        // lists the same three as its end links.
        setStartLinks(n1, n3, n4, n5);
        setEndLinks(n1, n0);

        setHorizontalLinks(n3, MIN_NODE, n9);
        setStartLinks(n3, n6);
        setEndLinks(n3, n1);

        setHorizontalLinks(n4, n13, MAX_NODE);
        setStartLinks(n4, n6);
        setEndLinks(n4, n1);

        setHorizontalLinks(n5, n9, n13);
        setStartLinks(n5, n6);
        setEndLinks(n5, n1);

        setHorizontalLinks(n6, MIN_NODE, MAX_NODE);
        setStartLinks(n6, n7);
        setEndLinks(n6, n3, n4, n5);

        setHorizontalLinks(n7, MIN_NODE, MAX_NODE);
        setEndLinks(n7, n6);

        setHorizontalLinks(n8, MIN_NODE, MAX_NODE);
        // The false chain splits twice: n8 goes to n9 and n10, and n9 goes to n11 and n12. It
        // merges at n13 and ends at n14.
        setStartLinks(n8, n9, n10);

        setHorizontalLinks(n9, n1, n7);
        setStartLinks(n9, n11, n12);
        setEndLinks(n9, n8);

        setHorizontalLinks(n10, n0, n1);
        setStartLinks(n10, n13);
        setEndLinks(n10, n8);

        setHorizontalLinks(n11, n1, n6);
        setStartLinks(n11, n13);
        setEndLinks(n11, n9);

        setHorizontalLinks(n12, n6, MAX_NODE);
        setStartLinks(n12, n14);
        setEndLinks(n12, n9);

        setHorizontalLinks(n13, n0, n6);
        setStartLinks(n13, n14);
        setEndLinks(n13, n10, n11);

        setHorizontalLinks(n14, MIN_NODE, MAX_NODE);
        setEndLinks(n14, n13, n12);

        // Each cell is a false pair with a true pair, each pair in rising value. For example,
        // cells[4] uses n9 and n11 (0.25 and 0.45) with n1 and n5 (0.25 and 0.55).
        cells[0] = new Segment(n8 , n0 , n10, n1);
        cells[1] = new Segment(n10, n0 , n13, n1);
        cells[2] = new Segment(n13, n0 , n14, n1);
        cells[3] = new Segment(n8 , n1 , n9 , n3);
        cells[4] = new Segment(n9 , n1 , n11, n5);
        cells[5] = new Segment(n11, n1 , n13, n5);
        cells[6] = new Segment(n13, n1 , n14, n4);
        cells[7] = new Segment(n8 , n3 , n9 , n6);
        cells[8] = new Segment(n9 , n5 , n11, n6);
        cells[9] = new Segment(n11, n5 , n13, n6);
        cells[10] = new Segment(n13, n4, n14, n6);
        cells[11] = new Segment(n8 , n6, n9 , n7);
        cells[12] = new Segment(n9 , n6, n12, n7);
        cells[13] = new Segment(n12, n6, n14, n7);
    }
}
