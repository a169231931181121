/*
 * Lays out fifteen four-node segments in two bands that meet at the true node a2 (0.5): cells 0–6
 * span a to a2, and cells 7–14 span a2 to b. The constructor creates thirteen ControlPoint
 * objects, passes them to copyNodes first, links them with the inherited helpers, and then builds
 * the segments. The false nodes c0–c6 sit near sixths of 0 to 1 and form one chain used by both
 * bands. The extra true nodes a1, a3 and a4 each split one range into two cells.
 */
package app.curve;

public class FifteenSegmentCurve extends CellLayout
{
  public FifteenSegmentCurve()
  {
    super(15);
    
    // The thirteen slots match the six true-group and seven false-group nodes passed to copyNodes
    // just below.
    this.nodes = new ControlPoint[13];

    // The true chain runs a→a1→a2, branches to a3 and a4 (both at 0.75) and rejoins at b, as the
    // start and end links below record.
    ControlPoint a = new ControlPoint(0.0F, true);
    ControlPoint a1 = new ControlPoint(0.25F, true);
    ControlPoint a2 = new ControlPoint(0.5F, true);
    ControlPoint a3 = new ControlPoint(0.75F, true);
    ControlPoint a4 = new ControlPoint(0.75F, true);
    ControlPoint b = new ControlPoint(1.0F, true);

    ControlPoint c0 = new ControlPoint(0.0F, false);
    ControlPoint c1 = new ControlPoint(0.166F, false);
    ControlPoint c2 = new ControlPoint(0.333F, false);
    ControlPoint c3 = new ControlPoint(0.5F, false);
    ControlPoint c4 = new ControlPoint(0.666F, false);
    ControlPoint c5 = new ControlPoint(0.833F, false);
    ControlPoint c6 = new ControlPoint(1.0F, false);

    copyNodes(this.nodes, a, a1, a2, a3, a4, b, c0, c1, c2, c3, c4, c5, c6);

    setHorizontalLinks(a, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(a, a1);

    // a1 is used only by cells 2 and 3, both over c2–c3, so those are its horizontal links; a3
    // (cells 8 and 9, over c1–c2) and a4 (cells 12 and 13, over c4–c5) follow the same rule.
    setHorizontalLinks(a1, c2, c3);
    setStartLinks(a1, a2);
    setEndLinks(a1, a);

    // a, a2 and b span whole bands and take MIN_NODE and MAX_NODE instead.
    setHorizontalLinks(a2, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(a2, a3, a4);
    setEndLinks(a2, a1);

    setHorizontalLinks(a3, c1, c2);
    setStartLinks(a3, b);
    setEndLinks(a3, a2);

    setHorizontalLinks(a4, c4, c5);
    setStartLinks(a4, b);
    setEndLinks(a4, a2);

    setHorizontalLinks(b, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setEndLinks(b, a3, a4);

    // c0–c6 all take MIN_NODE and MAX_NODE horizontally and are chained only by start and end
    // links; c0 has no end link and c6 has no start link.
    setHorizontalLinks(c0, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c0, c1);

    setHorizontalLinks(c1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c1, c2);
    setEndLinks(c1, c0);

    setHorizontalLinks(c2, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c2, c3);
    setEndLinks(c2, c1);

    setHorizontalLinks(c3, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c3, c4);
    setEndLinks(c3, c2);

    setHorizontalLinks(c4, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c4, c5);
    setEndLinks(c4, c3);

    setHorizontalLinks(c5, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c5, c6);
    setEndLinks(c5, c4);

    setHorizontalLinks(c6, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setEndLinks(c6, c5);

    this.cells[0] = new Segment(c0, a, c1, a2);
    this.cells[1] = new Segment(c1, a, c2, a2);
    // Cells 2 and 3 split the c2–c3 range at a1: cell 2 runs from a to a1, and cell 3 from a1 to
    // a2.
    this.cells[2] = new Segment(c2, a, c3, a1);
    this.cells[3] = new Segment(c2, a1, c3, a2);
    this.cells[4] = new Segment(c3, a, c4, a2);
    this.cells[5] = new Segment(c4, a, c5, a2);
    this.cells[6] = new Segment(c5, a, c6, a2);

    this.cells[7] = new Segment(c0, a2, c1, b);
    // Cells 8 and 9 split c1–c2 at a3, and cells 12 and 13 split c4–c5 at a4.
    this.cells[8] = new Segment(c1, a2, c2, a3);
    this.cells[9] = new Segment(c1, a3, c2, b);
    this.cells[10] = new Segment(c2, a2, c3, b);
    this.cells[11] = new Segment(c3, a2, c4, b);
    this.cells[12] = new Segment(c4, a2, c5, a4);
    this.cells[13] = new Segment(c4, a4, c5, b);
    this.cells[14] = new Segment(c5, a2, c6, b);
  }
}
