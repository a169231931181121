/*
 * Defines a fixed mesh of twelve control points and five cells in three bands along the points
 * flagged false (0 to 0.333, 0.333 to 0.666 and 0.666 to 1.0). The first two bands are split at
 * true 0.5, and the last is a single cell. Links join each point to its same-flag neighbours and
 * to bounding points of the other flag.
 */
package app.curve;

public class MeshLayoutF extends CellLayout
  {
  public MeshLayoutF()
    {
    super(5);
    nodes = new ControlPoint[12];

    var b00 = new ControlPoint(0.0f, true);
    var b01 = new ControlPoint(0.0f, true);
    var b03 = new ControlPoint(0.0f, true);
    var b04 = new ControlPoint(0.5f, true);
    var b05 = new ControlPoint(1.0f, true);
    var b06 = new ControlPoint(1.0f, true);
    var b07 = new ControlPoint(1.0f, true);

    var b08 = new ControlPoint(0.0f, false);
    var b09 = new ControlPoint(0.0f, false);
    var b10 = new ControlPoint(0.333f, false);
    var b11 = new ControlPoint(0.666f, false);
    var b12 = new ControlPoint(1.0f, false);

    setHorizontalLinks(b00, b08, b10);
    setStartLinks(b00, b04);

    setHorizontalLinks(b01, b10, b11);
    setStartLinks(b01, b04);

    setHorizontalLinks(b03, b11, b12);
    // b03 links straight to b07, skipping 0.5, because the last band has no split.
    setStartLinks(b03, b07);

    setHorizontalLinks(b04, MIN_NODE, b11);
    setStartLinks(b04, b05, b06);
    // b04 ends two chains, from b00 and b01, and starts two, to b05 and b06, serving the two split
    // bands.
    setEndLinks(b04, b00, b01);

    setHorizontalLinks(b05, b09, b10);
    setEndLinks(b05, b04);

    setHorizontalLinks(b06, b10, b11);
    setEndLinks(b06, b04);

    setHorizontalLinks(b07, b11, b12);
    setEndLinks(b07, b03);

    setHorizontalLinks(b08, b00, b04);
    setStartLinks(b08, b10);

    setHorizontalLinks(b09, b04, b05);
    setStartLinks(b09, b10);

    setHorizontalLinks(b10, MIN_NODE, MAX_NODE);
    setStartLinks(b10, b11);
    setEndLinks(b10, b08, b09);

    setHorizontalLinks(b11, MIN_NODE, MAX_NODE);
    setStartLinks(b11, b12);
    setEndLinks(b11, b10);

    setHorizontalLinks(b12, b03, b07);
    setEndLinks(b12, b11);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b07, b08, b09, b10, b11, b12);

    cells[0] = new Segment(b08, b00, b10, b04);
    cells[1] = new Segment(b09, b04, b10, b05);

    cells[2] = new Segment(b10, b01, b11, b04);
    cells[3] = new Segment(b10, b04, b11, b06);
    cells[4] = new Segment(b11, b03, b12, b07);
    }
  }
