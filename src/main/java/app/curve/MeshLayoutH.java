/*
 * Defines a fixed mesh of twelve control points and nine cells in two bands along the points
 * flagged true, 0 to 0.5 and 0.5 to 1.0. Along the points flagged false, the first band steps in
 * fifths (0.2, 0.4, 0.6, 0.8) and the second in quarters (0.25, 0.5, 0.75). Both chains start at
 * b04 and end at b12.
 */
package app.curve;

public class MeshLayoutH extends CellLayout
  {
  public MeshLayoutH()
    {
    super(9);
    nodes = new ControlPoint[12];

    var b00 = new ControlPoint(0.0f, true);
    var b01 = new ControlPoint(0.5f, true);
    var b03 = new ControlPoint(1.0f, true);

    var b04 = new ControlPoint(0.0f, false);
    var b05 = new ControlPoint(0.2f, false);
    var b06 = new ControlPoint(0.25f, false);
    var b07 = new ControlPoint(0.4f, false);
    var b08 = new ControlPoint(0.5f, false);
    var b09 = new ControlPoint(0.6f, false);
    var b10 = new ControlPoint(0.75f, false);
    var b11 = new ControlPoint(0.8f, false);
    var b12 = new ControlPoint(1.0f, false);

    setHorizontalLinks(b00, b04, b12);
    setStartLinks(b00, b01);

    setHorizontalLinks(b01, b04, b12);
    setStartLinks(b01, b03);
    setEndLinks(b01, b00);

    setHorizontalLinks(b03, b04, b12);
    setEndLinks(b03, b01);

    setHorizontalLinks(b04, b00, b03);
    setStartLinks(b04, b05, b06);

    // Fifth-chain points get horizontal links b00 and b01, the edges of the first band, while the
    // quarter-chain points below get b01 and b03.
    setHorizontalLinks(b05, b00, b01);
    setStartLinks(b05, b07);
    setEndLinks(b05, b04);

    setHorizontalLinks(b07, b00, b01);
    setStartLinks(b07, b09);
    setEndLinks(b07, b05);

    setHorizontalLinks(b09, b00, b01);
    setStartLinks(b09, b11);
    setEndLinks(b09, b07);

    setHorizontalLinks(b11, b00, b01);
    setStartLinks(b11, b12);
    setEndLinks(b11, b09);

    setHorizontalLinks(b06, b01, b03);
    setStartLinks(b06, b08);
    setEndLinks(b06, b04);

    setHorizontalLinks(b08, b01, b03);
    setStartLinks(b08, b10);
    setEndLinks(b08, b06);

    setHorizontalLinks(b10, b01, b03);
    setStartLinks(b10, b12);
    setEndLinks(b10, b08);

    // b12 closes both chains by ending the links from b10 and b11.
    setHorizontalLinks(b12, b00, b03);
    setEndLinks(b12, b10, b11);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b07, b08, b09, b10, b11, b12);

    // Cell 1 spans false 0.2 to 0.4 and true 0 to 0.5.
    cells[0] = new Segment(b04, b00, b05, b01);
    cells[1] = new Segment(b05, b00, b07, b01);
    cells[2] = new Segment(b07, b00, b09, b01);
    cells[3] = new Segment(b09, b00, b11, b01);
    cells[4] = new Segment(b11, b00, b12, b01);

    cells[5] = new Segment(b04, b01, b06, b03);
    cells[6] = new Segment(b06, b01, b08, b03);
    cells[7] = new Segment(b08, b01, b10, b03);
    cells[8] = new Segment(b10, b01, b12, b03);
    }
  }
