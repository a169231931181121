/*
 * Lays out eleven four-node segments in four groups by the true-group nodes they span: l1–l3 to
 * cl1, cl1 to c, c to cr1, and cr1 to r1 or r2, with values 0, 0.25, 0.5, 0.75 and 1. The
 * constructor creates twenty-three ControlPoint objects and links every node through the inherited
 * helpers. It then builds the segments and passes the nodes to copyNodes last. Within each group
 * the false-group nodes step upward from 0 to 1, and consecutive segments share one of them; cells
 * 0–2, for example, use a1, a5, a9 and a12 at 0, 0.28, 0.56 and 1.
 */
package app.curve;

public class ElevenSegmentCurve extends CellLayout
{
  public ElevenSegmentCurve()
  {
    // 11 matches the cells filled below, indices 0 to 10.
    super(11);

    // The twenty-three slots match the eight true-group and fifteen false-group nodes passed to
    // copyNodes at the end.
    this.nodes = new ControlPoint[23];

    ControlPoint l1 = new ControlPoint(0.0F, true);
    ControlPoint l2 = new ControlPoint(0.0F, true);
    ControlPoint l3 = new ControlPoint(0.0F, true);

    // cl1, c and cr1 form the middle of the true chain, each start-linked to the next node and
    // end-linked to the previous one; cl1's end link is MIN_NODE.
    ControlPoint cl1 = new ControlPoint(0.25F, true);
    ControlPoint c = new ControlPoint(0.5F, true);
    ControlPoint cr1 = new ControlPoint(0.75F, true);

    ControlPoint r1 = new ControlPoint(1.0F, true);
    ControlPoint r2 = new ControlPoint(1.0F, true);

    // a1–a4 at 0 are the lowest false node of the four groups in order, and a12–a15 at 1 are the
    // highest.
    ControlPoint a1 = new ControlPoint(0.0F, false);
    ControlPoint a2 = new ControlPoint(0.0F, false);
    ControlPoint a3 = new ControlPoint(0.0F, false);
    ControlPoint a4 = new ControlPoint(0.0F, false);

    // a5 and a9 (0.28, 0.56) divide the l–cl1 group, a7 and a11 (0.44, 0.72) the cl1–c group, a6
    // and a10 (0.28, 0.56) the c–cr1 group, and a8 (0.5) the cr1–r group. Equal values in
    // different groups are still separate nodes.
    ControlPoint a5 = new ControlPoint(0.28F, false);
    ControlPoint a6 = new ControlPoint(0.28F, false);
    ControlPoint a7 = new ControlPoint(0.44F, false);
    ControlPoint a8 = new ControlPoint(0.5F, false);
    ControlPoint a9 = new ControlPoint(0.56F, false);
    ControlPoint a10 = new ControlPoint(0.56F, false);
    ControlPoint a11 = new ControlPoint(0.72F, false);

    ControlPoint a12 = new ControlPoint(1.0F, false);
    ControlPoint a13 = new ControlPoint(1.0F, false);
    ControlPoint a14 = new ControlPoint(1.0F, false);
    ControlPoint a15 = new ControlPoint(1.0F, false);

    // Each of l1–l3 bounds one cell, links horizontally to that cell's two false nodes, and has
    // cl1 as its start link.
    setHorizontalLinks(l1, a1, a5);
    setStartLinks(l1, cl1);

    setHorizontalLinks(l2, a5, a9);
    setStartLinks(l2, cl1);

    setHorizontalLinks(l3, a9, a12);
    setStartLinks(l3, cl1);

    setHorizontalLinks(cl1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(cl1, c);
    setEndLinks(cl1, CellLayout.MIN_NODE);

    setHorizontalLinks(c, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c, cr1);
    setEndLinks(c, cl1);

    setHorizontalLinks(cr1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    // cr1 has two start links because cells 9 and 10 end on different nodes, r1 and r2.
    setStartLinks(cr1, r1, r2);
    setEndLinks(cr1, c);

    setHorizontalLinks(r1, a4, a8);
    setEndLinks(r1, cr1);

    setHorizontalLinks(r2, a8, a15);
    setEndLinks(r2, cr1);

    // Start links chain each group's false nodes upward, as in a1→a5→a9→a12, a2→a7→a11→a13 and
    // a4→a8→a15, and end links run back down.
    setHorizontalLinks(a1, l1, cl1);
    setStartLinks(a1, a5);

    setHorizontalLinks(a2, cl1, c);
    setStartLinks(a2, a7);

    setHorizontalLinks(a3, c, cr1);
    setStartLinks(a3, a6);

    setHorizontalLinks(a4, cr1, r1);
    setStartLinks(a4, a8);

    setHorizontalLinks(a5, CellLayout.MIN_NODE, cl1);
    setStartLinks(a5, a9);
    setEndLinks(a5, a1);

    setHorizontalLinks(a6, c, cr1);
    setStartLinks(a6, a10);
    setEndLinks(a6, a3);

    setHorizontalLinks(a7, cl1, c);
    setStartLinks(a7, a11);
    setEndLinks(a7, a2);

    // a8 borders cells 9 and 10, which end on r1 and r2, and takes MAX_NODE as its upper
    // horizontal link.
    setHorizontalLinks(a8, cr1, CellLayout.MAX_NODE);
    setStartLinks(a8, a15);
    setEndLinks(a8, a4);

    setHorizontalLinks(a9, CellLayout.MIN_NODE, cl1);
    setStartLinks(a9, a12);
    setEndLinks(a9, a5);

    setHorizontalLinks(a10, c, cr1);
    setStartLinks(a10, a14);
    setEndLinks(a10, a6);

    setHorizontalLinks(a11, cl1, c);
    setStartLinks(a11, a13);
    setEndLinks(a11, a7);

    setHorizontalLinks(a12, CellLayout.MIN_NODE, cl1);
    setEndLinks(a12, a9);

    setHorizontalLinks(a13, cl1, c);
    setEndLinks(a13, a11);

    setHorizontalLinks(a14, c, cr1);
    setEndLinks(a14, a10);

    setHorizontalLinks(a15, cr1, r2);
    setEndLinks(a15, a8);

    // Cells 0–2 span l1–l3 to cl1, cells 3–5 span cl1 to c, cells 6–8 span c to cr1, and cells
    // 9–10 span cr1 to r1 or r2.
    this.cells[0] = new Segment(a1, l1, a5, cl1);
    this.cells[1] = new Segment(a5, l2, a9, cl1);
    this.cells[2] = new Segment(a9, l3, a12, cl1);

    this.cells[3] = new Segment(a2, cl1, a7, c);
    this.cells[4] = new Segment(a7, cl1, a11, c);
    this.cells[5] = new Segment(a11, cl1, a13, c);

    this.cells[6] = new Segment(a3, c, a6, cr1);
    this.cells[7] = new Segment(a6, c, a10, cr1);
    this.cells[8] = new Segment(a10, c, a14, cr1);

    this.cells[9] = new Segment(a4, cr1, a8, r1);
    this.cells[10] = new Segment(a8, cr1, a15, r2);

    copyNodes(this.nodes, l1, l2, l3, cl1, c, cr1, r1, r2, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15);
  }
}
