/*
 * Defines a fixed mesh of fourteen control points and six cells. Along the points flagged true,
 * the band 0 to 0.333 is split into three cells at false 0.333 and 0.666. Beyond that band, false
 * 0 to 0.666 is one cell, and false 0.666 to 1.0 is split at true 0.666. Points link to same-flag
 * neighbours by start and end links and to bounding points of the other flag by horizontal links.
 */
package app.curve;

public class MeshLayoutG extends CellLayout
  {
  public MeshLayoutG()
    {
    super(6);
    nodes = new ControlPoint[14];

    var b00 = new ControlPoint(0.0f, true);
    var b01 = new ControlPoint(0.0f, true);
    var b03 = new ControlPoint(0.0f, true);
    var b04 = new ControlPoint(0.333f, true);
    var b05 = new ControlPoint(0.666f, true);
    var b06 = new ControlPoint(1.0f, true);
    var b07 = new ControlPoint(1.0f, true);

    var b08 = new ControlPoint(0.0f, false);
    var b09 = new ControlPoint(0.0f, false);
    var b10 = new ControlPoint(0.333f, false);
    var b11 = new ControlPoint(0.666f, false);
    var b12 = new ControlPoint(1.0f, false);
    var b13 = new ControlPoint(1.0f, false);
    var b14 = new ControlPoint(1.0f, false);

    setHorizontalLinks(b00, b08, b10);
    setStartLinks(b00, b04);

    setHorizontalLinks(b01, b10, b11);
    setStartLinks(b01, b04);

    setHorizontalLinks(b03, b11, b12);
    setStartLinks(b03, b04);

    setHorizontalLinks(b04, MIN_NODE, MAX_NODE);
    setStartLinks(b04, b05, b06);
    // b04 at 0.333 gathers the three chains from b00, b01 and b03, one for each cell of the first
    // band.
    setEndLinks(b04, b00, b01, b03);

    setHorizontalLinks(b05, b11, MAX_NODE);
    setStartLinks(b05, b07);
    setEndLinks(b05, b04);

    setHorizontalLinks(b06, b09, b11);
    setEndLinks(b06, b04);

    setHorizontalLinks(b07, b11, b14);
    setEndLinks(b07, b05);

    setHorizontalLinks(b08, b00, b04);
    setStartLinks(b08, b10);

    setHorizontalLinks(b09, b04, b06);
    setStartLinks(b09, b11);

    setHorizontalLinks(b10, MIN_NODE, b04);
    setStartLinks(b10, b11);
    setEndLinks(b10, b08);

    setHorizontalLinks(b11, MIN_NODE, MAX_NODE);
    // b11 starts three chains, to b12, b13 and b14, all at 1.0, one for each cell whose upper
    // false corner is 1.0.
    setStartLinks(b11, b12, b13, b14);
    setEndLinks(b11, b09, b10);

    setHorizontalLinks(b12, b03, b04);
    setEndLinks(b12, b11);

    setHorizontalLinks(b13, b04, b05);
    setEndLinks(b13, b11);

    setHorizontalLinks(b14, b05, b07);
    setEndLinks(b14, b11);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b07, b08, b09, b10, b11, b12, b13, b14);

    cells[0] = new Segment(b08, b00, b10, b04);
    cells[1] = new Segment(b10, b01, b11, b04);
    cells[2] = new Segment(b11, b03, b12, b04);

    cells[3] = new Segment(b09, b04, b11, b06);
    cells[4] = new Segment(b11, b04, b13, b05);
    cells[5] = new Segment(b11, b05, b14, b07);
    }
  }
