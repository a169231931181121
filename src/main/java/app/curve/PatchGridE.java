/*
 * Builds a fixed 8-cell layout from 17 control points: five first-row points at quarters from 0 to
 * 1, and twelve second-row points. Each of the four first-row columns owns three second-row
 * points, one at 0, one in between and one at 1. Each column is split into two cells at its middle
 * point. The middle weights fall from 0.8 in column a0-a1 to 0.2 in column a4-a5, so the split
 * sits at a different weight in each column.
 */
package app.curve;

public class PatchGridE extends CellLayout
{
  public PatchGridE()
  {
    super(8);  // the patch has 8 cells
    nodes = new ControlPoint[17];

    ControlPoint a0,a1,a3,a4,a5;
      // b6 to b9 start the column chains, b10 to b13 are the middle points in reverse column
      // order, and b14 to b17 end the chains.
      ControlPoint b6,b7,b8,b9,b10,b11,b12,b13,b14,b15,b16,b17;

      // creating all control points in a "grid layout"; all 17


      // first row
      a0 = new ControlPoint(0.0f, true);
      a1 = new ControlPoint(0.25f, true);
      a3 = new ControlPoint(0.5f, true);
      a4 = new ControlPoint(0.75f, true);
      a5 = new ControlPoint(1.0f, true);

      // second row
      b6 = new ControlPoint(0.0f, false);
      b7 = new ControlPoint(0.0f, false);
      b8 = new ControlPoint(0.0f, false);
      b9 = new ControlPoint(0.0f, false);
      b10 = new ControlPoint(0.2f, false);
      b11 = new ControlPoint(0.4f, false);
      b12 = new ControlPoint(0.6f, false);
      b13 = new ControlPoint(0.8f, false);
      b14 = new ControlPoint(1.0f, false);
      b15 = new ControlPoint(1.0f, false);
      b16 = new ControlPoint(1.0f, false);
      b17 = new ControlPoint(1.0f, false);


      // defining node links

      // second row


      setHorizontalLinks(a0, b6, b14);
      setStartLinks(a0, a1);
      setHorizontalLinks(a1, MIN_NODE, MAX_NODE);
      setStartLinks(a1, a3);
      setEndLinks(a1, a0);
      setHorizontalLinks(a3, MIN_NODE, MAX_NODE);
      setStartLinks(a3, a4);
      setEndLinks(a3, a1);
      setHorizontalLinks(a4, MIN_NODE, MAX_NODE);
      setStartLinks(a4, a5);
      setEndLinks(a4, a3);
    setHorizontalLinks(a5, b9, b17);
      setEndLinks(a5, a4);

      // third row

    setHorizontalLinks(b6, a0, a1);
      // Each chain runs bottom, middle, top within one column. For column a0-a1 it is b6, b13
      // (0.8), b14, and for column a4-a5 it is b9, b10 (0.2), b17.
      setStartLinks(b6, b13);
    setHorizontalLinks(b7, a1, a3);
      setStartLinks(b7, b12);
    setHorizontalLinks(b8, a3, a4);
      setStartLinks(b8, b11);
    setHorizontalLinks(b9, a4, a5);
      setStartLinks(b9, b10);

      // fourth row

    setHorizontalLinks(b10, a4, a5);
      setStartLinks(b10, b17);
      setEndLinks(b10, b9);
    setHorizontalLinks(b11, a3, a4);
      setStartLinks(b11, b16);
      setEndLinks(b11, b8);
    setHorizontalLinks(b12, a1, a3);
      setStartLinks(b12, b15);
      setEndLinks(b12, b7);
    setHorizontalLinks(b13, a0, a1);
      setStartLinks(b13, b14);
      setEndLinks(b13, b6);

      // last row
      setHorizontalLinks(b14, a0, a1);
      setEndLinks(b14, b13);
    setHorizontalLinks(b15, a1, a3);
      setEndLinks(b15, b12);
    setHorizontalLinks(b16, a3, a4);
      setEndLinks(b16, b11);
    setHorizontalLinks(b17, a4, a5);
      setEndLinks(b17, b10);

      super.copyNodes(nodes, a0, a1, a3, a4, a5,
        b6, b7, b8, b9, b10, b11,
        b12, b13, b14, b15, b16, b17);

    // Each column gives a lower cell from its bottom point to its middle point and an upper cell
    // from its middle point to its top point, which makes 8 cells.
    cells[0] = new Segment(b6, a0, b13, a1);
      cells[1] = new Segment(b13, a0, b14, a1);
      cells[2] = new Segment(b7, a1, b12, a3);
      cells[3] = new Segment(b12, a1, b15, a3);
      cells[4] = new Segment(b8, a3, b11, a4);
      cells[5] = new Segment(b11, a3, b16, a4);
      cells[6] = new Segment(b9, a4, b10, a5);
      cells[7] = new Segment(b10, a4, b17, a5);
  }
}
