/*
 * Defines a fixed mesh of thirteen control points and twelve cells. The cells lie in three bands
 * along the points flagged true (0 to 0.333, 0.333 to 0.666 and 0.666 to 1.0), and each band is
 * split differently along the points flagged false. Every point gets horizontal links to bounding
 * points of the other flag and start and end links along its own flag.
 */
package app.curve;

public class MeshLayoutC extends CellLayout
  {
  public MeshLayoutC()
    {
    super(12);
    nodes = new ControlPoint[13];

    var b00 = new ControlPoint(0.0f, true);
    var b01 = new ControlPoint(0.166f, true);
    var b03 = new ControlPoint(0.333f, true);
    var b04 = new ControlPoint(0.5f, true);
    var b05 = new ControlPoint(0.666f, true);
    var b06 = new ControlPoint(0.833f, true);
    var b07 = new ControlPoint(1.0f, true);

    var b08 = new ControlPoint(0.0f, false);
    var b09 = new ControlPoint(0.25f, false);
    var b10 = new ControlPoint(0.5f, false);
    var b11 = new ControlPoint(0.75f, false);
    // b11 and b12 both sit at 0.75, with b11 bounding cells in the first band and b12 cells in the
    // last. So b10 starts two chains and b13 ends two.
    var b12 = new ControlPoint(0.75f, false);
    var b13 = new ControlPoint(1.0f, false);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b07, b08, b09, b10, b11, b12, b13);

    setHorizontalLinks(b00, MIN_NODE, MAX_NODE);
    setStartLinks(b00, b01);

    setHorizontalLinks(b01, MIN_NODE, b10);
    setStartLinks(b01, b03);
    setEndLinks(b01, b00);

    setHorizontalLinks(b03, MIN_NODE, MAX_NODE);
    setStartLinks(b03, b04);
    setEndLinks(b03, b01);

    setHorizontalLinks(b04, b10, b13);
    setStartLinks(b04, b05);
    setEndLinks(b04, b03);

    setHorizontalLinks(b05, MIN_NODE, MAX_NODE);
    setStartLinks(b05, b06);
    setEndLinks(b05, b04);

    setHorizontalLinks(b06, MIN_NODE, b10);
    setStartLinks(b06, b07);
    setEndLinks(b06, b05);

    setHorizontalLinks(b07, MIN_NODE, MAX_NODE);
    setEndLinks(b07, b06);

    setHorizontalLinks(b08, MIN_NODE, MAX_NODE);
    setStartLinks(b08, b09);

    setHorizontalLinks(b09, b03, b05);
    setStartLinks(b09, b10);
    setEndLinks(b09, b08);

    setHorizontalLinks(b10, MIN_NODE, MAX_NODE);
    setStartLinks(b10, b11, b12);
    setEndLinks(b10, b09);

    setHorizontalLinks(b11, MIN_NODE, b03);
    setStartLinks(b11, b13);
    setEndLinks(b11, b10);

    setHorizontalLinks(b12, b05, MAX_NODE);
    setStartLinks(b12, b13);
    setEndLinks(b12, b10);

    setHorizontalLinks(b13, MIN_NODE, MAX_NODE);
    setEndLinks(b13, b12, b11);

    // Cells 0 and 1 split the first band at 0.166 over false 0 to 0.5. Cells 2 and 3 cover the
    // rest of that band, false 0.5 to 0.75 and 0.75 to 1.0.
    cells[0] = new Segment(b08, b00, b10, b01);
    cells[1] = new Segment(b08, b01, b10, b03);
    cells[2] = new Segment(b10, b00, b11, b03);
    cells[3] = new Segment(b11, b00, b13, b03);

    cells[4] = new Segment(b08, b03, b09, b05);
    cells[5] = new Segment(b09, b03, b10, b05);
    // The middle band splits at false 0.5 for cells 4 and 5, and at true 0.5 for cells 6 and 7.
    cells[6] = new Segment(b10, b03, b13, b04);
    cells[7] = new Segment(b10, b04, b13, b05);
    cells[8] = new Segment(b08, b05, b10, b06);
    cells[9] = new Segment(b08, b06, b10, b07);
    cells[10] = new Segment(b10, b05, b12, b07);
    cells[11] = new Segment(b12, b05, b13, b07);
    }
  }
