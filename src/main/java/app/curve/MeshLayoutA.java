/*
 * Defines a fixed mesh of fifteen control points and six cells. Points flagged true mark one axis
 * and points flagged false the other. Each point gets horizontal links to bounding points of the
 * other flag, and start and end links to its neighbours of the same flag. All points are then
 * stored in nodes and grouped into cells.
 */
package app.curve;

public class MeshLayoutA extends CellLayout
  {
  public MeshLayoutA()
    {
    super(6);
    // Fifteen slots, matching the fifteen points passed to copyNodes below, so keep both counts in
    // step.
    nodes = new ControlPoint[15];

    var b00 = new ControlPoint(0.0f, true);
    var b01 = new ControlPoint(0.333f, true);
    var b03 = new ControlPoint(0.666f, true);
    var b04 = new ControlPoint(1.0f, true);
    var b05 = new ControlPoint(1.0f, true);
    var b06 = new ControlPoint(1.0f, true);

    var b12 = new ControlPoint(0.0f, false);
    var b13 = new ControlPoint(0.0f, false);
    var b14 = new ControlPoint(0.0f, false);
    var b15 = new ControlPoint(0.333f, false);
    var b16 = new ControlPoint(0.5f, false);
    var b17 = new ControlPoint(0.666f, false);
    var b18 = new ControlPoint(1.0f, false);
    var b19 = new ControlPoint(1.0f, false);
    var b20 = new ControlPoint(1.0f, false);

    setHorizontalLinks(b00, b12, b18);
    setStartLinks(b00, b01);

    setHorizontalLinks(b01, MIN_NODE, MAX_NODE);
    setStartLinks(b01, b03);
    setEndLinks(b01, b00);

    setHorizontalLinks(b03, MIN_NODE, MAX_NODE);
    // b03 starts three chains because b04, b05 and b06 all sit at 1.0, giving one upper corner to
    // each cell of the last band.
    setStartLinks(b03, b04, b05, b06);
    setEndLinks(b03, b01);

    setHorizontalLinks(b04, b14, b15);
    setEndLinks(b04, b03);

    setHorizontalLinks(b05, b15, b17);
    setEndLinks(b05, b03);

    setHorizontalLinks(b06, b17, b20);
    setEndLinks(b06, b03);

    setHorizontalLinks(b12, b00, b01);
    setStartLinks(b12, b18);

    setHorizontalLinks(b13, b01, b03);
    setStartLinks(b13, b16);

    setHorizontalLinks(b14, b03, b04);
    setStartLinks(b14, b15);

    setHorizontalLinks(b15, b03, MAX_NODE);
    setStartLinks(b15, b17);
    setEndLinks(b15, b14);

    setHorizontalLinks(b16, b01, b03);
    setStartLinks(b16, b19);
    setEndLinks(b16, b13);

    setHorizontalLinks(b17, b03, MAX_NODE);
    setStartLinks(b17, b20);
    setEndLinks(b17, b15);

    setHorizontalLinks(b18, b00, b01);
    setEndLinks(b18, b12);

    setHorizontalLinks(b19, b01, b03);
    setEndLinks(b19, b16);

    setHorizontalLinks(b20, b03, b06);
    setEndLinks(b20, b17);

    copyNodes(nodes, b00, b01, b03, b04, b05, b06, b12, b13, b14, b15, b16, b17, b18, b19, b20);

    // Each Segment takes the lower false, lower true, upper false and upper true points. So cell 0
    // spans true 0 to 0.333 and false 0 to 1.0.
    cells[0] = new Segment(b12, b00, b18, b01);
    cells[1] = new Segment(b13, b01, b16, b03);
    cells[2] = new Segment(b16, b01, b19, b03);
    // Cells 3 to 5 share b03 at 0.666 and split the false range into thirds at 0.333 and 0.666.
    cells[3] = new Segment(b14, b03, b15, b04);
    cells[4] = new Segment(b15, b03, b17, b05);
    cells[5] = new Segment(b17, b03, b20, b06);
    }
  }
