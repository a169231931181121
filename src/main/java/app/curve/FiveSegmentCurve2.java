/*
 * Lays out five four-node segments over the three ranges of the false chain c0–c3 (0, 0.333,
 * 0.666, 1), with the middle range divided into three cells. The constructor creates twelve
 * ControlPoint objects, links each one, passes them to copyNodes and then builds the segments,
 * each taking false, true, false, true nodes.
 */
package app.curve;

public class FiveSegmentCurve2 extends CellLayout
{
  public FiveSegmentCurve2()
  {
    super(5);

    // The twelve slots match the eight true-group and four false-group nodes passed to copyNodes.
    this.nodes = new ControlPoint[12];

    ControlPoint a = new ControlPoint(0.0F, true);
    ControlPoint a1 = new ControlPoint(0.0F, true);
    ControlPoint a2 = new ControlPoint(0.0F, true);
    // a1 (0), a3, a4 and b1 (1) chain through the middle range, so cells 1–3 cover 0–0.333,
    // 0.333–0.666 and 0.666–1 between c1 and c2.
    ControlPoint a3 = new ControlPoint(0.333F, true);
    ControlPoint a4 = new ControlPoint(0.666F, true);
    ControlPoint b = new ControlPoint(1.0F, true);
    ControlPoint b1 = new ControlPoint(1.0F, true);
    ControlPoint b2 = new ControlPoint(1.0F, true);

    ControlPoint c0 = new ControlPoint(0.0F, false);
    ControlPoint c1 = new ControlPoint(0.333F, false);
    ControlPoint c2 = new ControlPoint(0.666F, false);
    ControlPoint c3 = new ControlPoint(1.0F, false);

    setHorizontalLinks(a, c0, c1);
    setStartLinks(a, b);

    setHorizontalLinks(a1, c1, c2);
    setStartLinks(a1, a3);

    setHorizontalLinks(a2, c2, c3);
    setStartLinks(a2, b2);

    setHorizontalLinks(a3, c1, c2);
    setStartLinks(a3, a4);
    setEndLinks(a3, a1);

    setHorizontalLinks(a4, c1, c2);
    setStartLinks(a4, b1);
    setEndLinks(a4, a3);

    setHorizontalLinks(b, c0, c1);
    setEndLinks(b, a);

    setHorizontalLinks(b1, c1, c2);
    setEndLinks(b1, a4);

    setHorizontalLinks(b2, c2, c3);
    setEndLinks(b2, a2);

    // c0 and c3 each belong to one cell and link to that cell's true nodes, while the shared c1
    // and c2 use MIN_NODE and MAX_NODE.
    setHorizontalLinks(c0, a, b);
    setStartLinks(c0, c1);

    setHorizontalLinks(c1, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c1, c2);
    setEndLinks(c1, c0);

    setHorizontalLinks(c2, CellLayout.MIN_NODE, CellLayout.MAX_NODE);
    setStartLinks(c2, c3);
    setEndLinks(c2, c1);

    setHorizontalLinks(c3, a2, b2);
    setEndLinks(c3, c2);

    copyNodes(this.nodes, a, a1, a2, a3, a4, b, b1, b2, c0, c1, c2, c3);

    // Cells 0 and 4 each run a full 0-to-1 true pair (a→b and a2→b2) over their outer range.
    this.cells[0] = new Segment(c0, a, c1, b);

    this.cells[1] = new Segment(c1, a1, c2, a3);
    this.cells[2] = new Segment(c1, a3, c2, a4);
    this.cells[3] = new Segment(c1, a4, c2, b1);

    this.cells[4] = new Segment(c2, a2, c3, b2);
  }
}
