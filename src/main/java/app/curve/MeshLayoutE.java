/*
 * Defines a fixed mesh of twelve control points and four cells in three bands along the points
 * flagged true. The first band is split at false 0.5 into two cells, and the other two bands are
 * whole. Points are linked to same-flag neighbours by start and end links and to bounding points
 * of the other flag by horizontal links, then stored in nodes.
 */
package app.curve;

public class MeshLayoutE extends CellLayout
  {
  public MeshLayoutE()
    {
    super(4);
    nodes = new ControlPoint[12];

    var b00 = new ControlPoint(0.0f, true);
    // b00 and b01 both sit at 0, so each of the first band's two cells gets its own lower corner.
    // Both chains join at b03.
    var b01 = new ControlPoint(0.0f, true);
    var b03 = new ControlPoint(0.333f, true);
    var b04 = new ControlPoint(0.666f, true);
    var b05 = new ControlPoint(1.0f, true);

    var b06 = new ControlPoint(0.0f, false);
    var b07 = new ControlPoint(0.0f, false);
    var b08 = new ControlPoint(0.0f, false);
    var b09 = new ControlPoint(0.5f, false);
    var b10 = new ControlPoint(1.0f, false);
    var b11 = new ControlPoint(1.0f, false);
    var b12 = new ControlPoint(1.0f, false);

    setHorizontalLinks(b00, b06, b09);
    setStartLinks(b00, b03);

    setHorizontalLinks(b01, b09, b10);
    setStartLinks(b01, b03);

    setHorizontalLinks(b03, MIN_NODE, MAX_NODE);
    setStartLinks(b03, b04);
    setEndLinks(b03, b00, b01);

    setHorizontalLinks(b04, MIN_NODE, MAX_NODE);
    setStartLinks(b04, b05);
    setEndLinks(b04, b03);

    setHorizontalLinks(b05, b08, b12);
    setEndLinks(b05, b04);

    setHorizontalLinks(b06, b00, b03);
    setStartLinks(b06, b09);

    setHorizontalLinks(b07, b03, b04);
    setStartLinks(b07, b11);

    setHorizontalLinks(b08, b04, b05);
    setStartLinks(b08, b12);

    setHorizontalLinks(b09, MIN_NODE, b03);
    setStartLinks(b09, b10);
    setEndLinks(b09, b06);

    setHorizontalLinks(b10, b01, b03);
    setEndLinks(b10, b09);

    setHorizontalLinks(b11, b03, b04);
    setEndLinks(b11, b07);

    setHorizontalLinks(b12, b04, b05);
    setEndLinks(b12, b08);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b07, b08, b09, b10, b11, b12);

    cells[0] = new Segment(b06, b00, b09, b03);
    // Cell 1 spans false 0.5 to 1.0 and true 0 to 0.333.
    cells[1] = new Segment(b09, b01, b10, b03);
    cells[2] = new Segment(b07, b03, b11, b04);
    cells[3] = new Segment(b08, b04, b12, b05);
    }
  }
