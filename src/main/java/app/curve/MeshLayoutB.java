/*
 * Defines a fixed mesh of twelve control points and nine cells in two rows. Nine points flagged
 * true run from 0 to 1.0, and three flagged false sit at 0, 0.5 and 1.0. The true points form two
 * chains joined by start and end links, one stepping in quarters and one in fifths.
 */
package app.curve;

public class MeshLayoutB extends CellLayout
  {
  public MeshLayoutB()
    {
    super(9);
    nodes = new ControlPoint[12];

    var b00 = new ControlPoint(0.0f, true);
    var b01 = new ControlPoint(0.2f, true);
    var b03 = new ControlPoint(0.25f, true);
    var b04 = new ControlPoint(0.4f, true);
    var b05 = new ControlPoint(0.5f, true);
    var b06 = new ControlPoint(0.6f, true);
    var b07 = new ControlPoint(0.75f, true);
    var b08 = new ControlPoint(0.8f, true);
    var b09 = new ControlPoint(1.0f, true);

    var b10 = new ControlPoint(0.0f, false);
    var b11 = new ControlPoint(0.5f, false);
    var b12 = new ControlPoint(1.0f, false);

    setHorizontalLinks(b00, b10, b12);
    // b00 starts both chains and b09 ends both, so the quarter and fifth chains meet at 0 and at
    // 1.0.
    setStartLinks(b00, b01, b03);

    setHorizontalLinks(b01, b11, b12);
    setStartLinks(b01, b04);
    setEndLinks(b01, b00);

    // Quarter-chain points get horizontal links b10 and b11, and fifth-chain points get b11 and
    // b12, matching the row their cells lie in.
    setHorizontalLinks(b03, b10, b11);
    setStartLinks(b03, b05);
    setEndLinks(b03, b00);

    setHorizontalLinks(b04, b11, b12);
    setStartLinks(b04, b06);
    setEndLinks(b04, b01);

    setHorizontalLinks(b05, b10, b11);
    setStartLinks(b05, b07);
    setEndLinks(b05, b03);

    setHorizontalLinks(b06, b11, b12);
    setStartLinks(b06, b08);
    setEndLinks(b06, b04);

    setHorizontalLinks(b07, b10, b11);
    setStartLinks(b07, b09);
    setEndLinks(b07, b05);

    setHorizontalLinks(b08, b11, b12);
    setStartLinks(b08, b09);
    setEndLinks(b08, b06);

    setHorizontalLinks(b09, b10, b12);
    setEndLinks(b09, b07, b08);

    setHorizontalLinks(b10, b00, b09);
    setStartLinks(b10, b11);

    setHorizontalLinks(b11, b00, b09);
    setStartLinks(b11, b12);
    setEndLinks(b11, b10);

    setHorizontalLinks(b12, b00, b09);
    setEndLinks(b12, b11);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b07, b08, b09, b10, b11, b12);

    // Cells 0 to 3 cover false 0 to 0.5 in quarter steps; for example, cell 1 spans true 0.25 to
    // 0.5.
    cells[0] = new Segment(b10, b00, b11, b03);
    cells[1] = new Segment(b10, b03, b11, b05);
    cells[2] = new Segment(b10, b05, b11, b07);
    cells[3] = new Segment(b10, b07, b11, b09);

    cells[4] = new Segment(b11, b00, b12, b01);
    cells[5] = new Segment(b11, b01, b12, b04);
    cells[6] = new Segment(b11, b04, b12, b06);
    cells[7] = new Segment(b11, b06, b12, b08);
    cells[8] = new Segment(b11, b08, b12, b09);
    }
  }
