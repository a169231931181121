/*
 * Builds a fixed ten-cell layout from nineteen control points. Points n0 to n10 are created with
 * true and n11 to n19 with false, then each point gets horizontal, start and end links before all
 * are handed to copyNodes and grouped into Segment cells. The constructor does all the work, and
 * the link calls must stay consistent with the Segment cells they describe.
 */
package app.curve;

public class Patch10x19 extends CellLayout {
    public Patch10x19() {
        // The 10 passed up matches the ten cells assigned at the end of the constructor, and nodes
        // is sized for the nineteen points given to copyNodes.
        super(10);
        nodes = new ControlPoint[19];

        ControlPoint n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14, n15, n16, n17, n18, n19;
        // Horizontal links always join a point to points of the other group or to MIN_NODE or
        // MAX_NODE, while start and end links stay inside one group.
        n0  = new ControlPoint(0F,   true);
        n1  = new ControlPoint(0F,   true);
        n3  = new ControlPoint(0F,   true);
        n4  = new ControlPoint(0F,   true);
        n5  = new ControlPoint(0.333F, true);
        n6  = new ControlPoint(0.333F, true);
        n7  = new ControlPoint(0.666F, true);
        n8  = new ControlPoint(0.666F, true);
        n9  = new ControlPoint(1F,   true);
        n10 = new ControlPoint(1F,   true);

        n11 = new ControlPoint(0F,    false);
        n12 = new ControlPoint(0F,    false);
        n13 = new ControlPoint(0F,    false);
        n14 = new ControlPoint(0.25F, false);
        n15 = new ControlPoint(0.5F,  false);
        n16 = new ControlPoint(0.75F, false);
        n17 = new ControlPoint(1F,    false);
        n18 = new ControlPoint(1F,    false);
        n19 = new ControlPoint(1F,    false);

        // Each start link is mirrored by an end link on its target. For example, n0 and n1 both
        // start at n5, and n5 lists n0 and n1 as its end links. Keep both sides in step when
        // editing.
        setHorizontalLinks(n0, n11, n14);
        setStartLinks(n0, n5);

        setHorizontalLinks(n1, n14, n15);
        setStartLinks(n1, n5);

        setHorizontalLinks(n3, n15, n16);
        setStartLinks(n3, n6);

        setHorizontalLinks(n4, n16, n17);
        setStartLinks(n4, n6);

        setHorizontalLinks(n5, MIN_NODE, n15);
        setStartLinks(n5, n7);
        setEndLinks(n5, n0, n1);

        setHorizontalLinks(n6, n15, MAX_NODE);
        setStartLinks(n6, n8);
        setEndLinks(n6, n3, n4);

        setHorizontalLinks(n7, MIN_NODE, n15);
        setStartLinks(n7, n9);
        setEndLinks(n7, n5);

        setHorizontalLinks(n8, n15, MAX_NODE);
        setStartLinks(n8, n10);
        setEndLinks(n8, n6);

        setHorizontalLinks(n9, n13, n15);
        setEndLinks(n9, n7);

        setHorizontalLinks(n10, n15, n19);
        setEndLinks(n10, n8);

        setHorizontalLinks(n11, n0, n5);
        setStartLinks(n11, n14);

        setHorizontalLinks(n12, n5, n7);
        setStartLinks(n12, n14);

        setHorizontalLinks(n13, n7, n9);
        setStartLinks(n13, n15);

        setHorizontalLinks(n14, MIN_NODE, n7);
        setStartLinks(n14, n15);
        setEndLinks(n14, n11, n12);

        setHorizontalLinks(n15, MIN_NODE, MAX_NODE);
        setStartLinks(n15, n16, n19);
        setEndLinks(n15, n14, n13);

        setHorizontalLinks(n16, MIN_NODE, n8);
        setStartLinks(n16, n17, n18);
        setEndLinks(n16, n15);

        setHorizontalLinks(n17, n4, n6);
        setEndLinks(n17, n16);

        setHorizontalLinks(n18, n6, n8);
        setEndLinks(n18, n16);

        setHorizontalLinks(n19, n8, n10);
        setEndLinks(n19, n15);

        // copyNodes receives all nineteen points in numbered order, with the true group first.
        copyNodes(nodes, n0, n1, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12, n13, n14, n15, n16, n17, n18, n19);

        // Every Segment takes a false point, a true point, then a false and a true point with
        // equal or larger values. For example, cells[0] pairs n11 and n14 (0 and 0.25) with n0 and
        // n5 (0 and 0.333), which are the same false points n0 lists as its horizontal links.
        this.cells[0] = new Segment(n11, n0, n14, n5);
        this.cells[1] = new Segment(n14, n1, n15, n5);
        this.cells[2] = new Segment(n12, n5, n14, n7);
        this.cells[3] = new Segment(n14, n5, n15, n7);
        this.cells[4] = new Segment(n13, n7, n15, n9);
        this.cells[5] = new Segment(n15, n3, n16, n6);
        this.cells[6] = new Segment(n15, n6, n16, n8);
        this.cells[7] = new Segment(n16, n4, n17, n6);
        this.cells[8] = new Segment(n16, n6, n18, n8);
        this.cells[9] = new Segment(n15, n8, n19, n10);
    }
}
