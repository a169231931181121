/*
 * Defines a fixed arrangement of eight four-node segments in two banks of four that meet at one
 * shared node, c. The constructor creates nineteen ControlPoint objects, each given a value from 0
 * to 1 and a boolean that splits them into two groups. It links each node to its neighbours with
 * the inherited setHorizontalLinks, setStartLinks and setEndLinks helpers, passes all of them to
 * copyNodes, and then builds the segments. Every Segment takes its nodes in the order false, true,
 * false, true, and in each one the first value does not exceed the third and the second does not
 * exceed the fourth.
 */
package app.curve;

public class EightSegmentCurve extends CellLayout
{
  public EightSegmentCurve()
  {
    // 8 matches the cells filled below, indices 0 to 7.
    super(8);
    
    // The nineteen slots match the nineteen nodes passed to copyNodes, so adding or removing a
    // node means changing both.
    this.nodes = new ControlPoint[19];

    // The true group has four nodes at 0, the shared c at 0.5 and four nodes at 1.
    ControlPoint l1 = new ControlPoint(0.0F, true);
    ControlPoint l2 = new ControlPoint(0.0F, true);
    ControlPoint l3 = new ControlPoint(0.0F, true);
    ControlPoint l4 = new ControlPoint(0.0F, true);

    ControlPoint c = new ControlPoint(0.5F, true);

    ControlPoint r1 = new ControlPoint(1.0F, true);
    ControlPoint r2 = new ControlPoint(1.0F, true);
    ControlPoint r3 = new ControlPoint(1.0F, true);
    ControlPoint r4 = new ControlPoint(1.0F, true);

    // The false group comes in pairs at 0, 0.25, 0.5, 0.75 and 1. Odd-numbered nodes serve cells
    // 0–3 and even-numbered nodes serve cells 4–7.
    ControlPoint a1 = new ControlPoint(0.0F, false);
    ControlPoint a2 = new ControlPoint(0.0F, false);

    ControlPoint a3 = new ControlPoint(0.25F, false);
    ControlPoint a4 = new ControlPoint(0.25F, false);

    ControlPoint a5 = new ControlPoint(0.5F, false);
    ControlPoint a6 = new ControlPoint(0.5F, false);

    ControlPoint a7 = new ControlPoint(0.75F, false);
    ControlPoint a8 = new ControlPoint(0.75F, false);

    ControlPoint a9 = new ControlPoint(1.0F, false);
    ControlPoint a10 = new ControlPoint(1.0F, false);

    // l1 sits only in cell 0, so its horizontal links are that cell's false nodes, a1 and a3; l2
    // to l4 do the same for cells 1 to 3.
    setHorizontalLinks(l1, a1, a3);
    // Start links point to the same-group node of larger value across a segment, here from l1 at 0
    // to c at 0.5; end links point back.
    setStartLinks(l1, c);

    setHorizontalLinks(l2, a3, a5);
    setStartLinks(l2, c);

    setHorizontalLinks(l3, a5, a7);
    setStartLinks(l3, c);

    setHorizontalLinks(l4, a7, a9);
    setStartLinks(l4, c);

    // c belongs to all eight segments and takes MIN_NODE and MAX_NODE as its horizontal links
    // instead of specific nodes.
    setHorizontalLinks(c, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c, r1, r2, r3, r4);
    setEndLinks(c, l1, l2, l3, l4);

    setHorizontalLinks(r1, a2, a4);
    setEndLinks(r1, c);

    setHorizontalLinks(r2, a4, a6);
    setEndLinks(r2, c);

    setHorizontalLinks(r3, a6, a8);
    setEndLinks(r3, c);

    setHorizontalLinks(r4, a8, a10);
    setEndLinks(r4, c);

    setHorizontalLinks(a1, l1, c);
    setStartLinks(a1, a3);

    setHorizontalLinks(a2, c, r1);
    setStartLinks(a2, a4);

    // a3 borders cells 0 and 1, whose second nodes differ (l1 and l2), and takes MIN_NODE on that
    // side; a5 and a7 do the same, and a4, a6 and a8 use MAX_NODE for r1 to r4.
    setHorizontalLinks(a3, CellLayout.MIN_NODE, c);
    setStartLinks(a3, a5);
    setEndLinks(a3, a1);

    setHorizontalLinks(a4, c, CellLayout.MAX_NODE);
    setStartLinks(a4, a6);
    setEndLinks(a4, a2);

    setHorizontalLinks(a5, CellLayout.MIN_NODE, c);
    setStartLinks(a5, a7);
    setEndLinks(a5, a3);

    setHorizontalLinks(a6, c, CellLayout.MAX_NODE);
    setStartLinks(a6, a8);
    setEndLinks(a6, a4);

    setHorizontalLinks(a7, CellLayout.MIN_NODE, c);
    setStartLinks(a7, a9);
    setEndLinks(a7, a5);

    setHorizontalLinks(a8, c, CellLayout.MAX_NODE);
    setStartLinks(a8, a10);
    setEndLinks(a8, a6);

    // a9 and a10 end their chains and so get only end links, just as a1 and a2 at the start get
    // only start links.
    setHorizontalLinks(a9, l4, c);
    setEndLinks(a9, a7);

    setHorizontalLinks(a10, c, r4);
    setEndLinks(a10, a8);

    copyNodes(this.nodes, l1, l2, l3, l4, c, r1, r2, r3, r4, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);

    // Cells 0–3 step through the false pairs a1/a3, a3/a5, a5/a7 and a7/a9 (0 to 1 in quarters)
    // against l1–l4 and c, so adjacent cells share one false node.
    this.cells[0] = new Segment(a1, l1, a3, c);
    this.cells[1] = new Segment(a3, l2, a5, c);
    this.cells[2] = new Segment(a5, l3, a7, c);
    this.cells[3] = new Segment(a7, l4, a9, c);

    // Cells 4–7 repeat that pattern beyond c, using a2 to a10 and r1 to r4.
    this.cells[4] = new Segment(a2, c, a4, r1);
    this.cells[5] = new Segment(a4, c, a6, r2);
    this.cells[6] = new Segment(a6, c, a8, r3);
    this.cells[7] = new Segment(a8, c, a10, r4);
  }
}
