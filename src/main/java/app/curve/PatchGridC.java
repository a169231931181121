/*
 * Builds a fixed 5-cell layout from 12 control points: four first-row points at thirds from 0 to
 * 1, and eight second-row points. The outer columns a0-a1 and a3-a4 each hold one cell. The middle
 * column a1-a3 is cut into three cells by the chain b6, b8, b9, b11, whose weights rise 0, 0.333,
 * 0.666, 1.0.
 */
package app.curve;

public class PatchGridC extends CellLayout
{
  public PatchGridC()
  {
    super(5);
    // The 12 slots match the 12 points handed to copyNodes below.
    nodes = new ControlPoint[12];

    ControlPoint a0,a1,a3,a4;
      ControlPoint b5,b6,b7,b8,b9,b10,b11,b12;

      // creating all control points in a "grid layout"; all 12
      // first row

      a0 = new ControlPoint(0.0f, true);
      a1 = new ControlPoint(0.333f, true);
      a3 = new ControlPoint(0.666f, true);
      a4 = new ControlPoint(1.0f, true);

      b5 = new ControlPoint(0.0f, false);
      b6 = new ControlPoint(0.0f, false);
      b7 = new ControlPoint(0.0f, false);
      b8 = new ControlPoint(0.333f, false);
      b9 = new ControlPoint(0.666f, false);
      b10 = new ControlPoint(1.0f, false);
      b11 = new ControlPoint(1.0f, false);
      b12 = new ControlPoint(1.0f, false);

      // defining node links

      // second row

      setHorizontalLinks(a0, b5, b10);
      setStartLinks(a0, a1);
    setHorizontalLinks(a1, MIN_NODE, MAX_NODE);
      setStartLinks(a1, a3);
      setEndLinks(a1, a0);
    setHorizontalLinks(a3, MIN_NODE, MAX_NODE);
      setStartLinks(a3, a4);
      setEndLinks(a3, a1);
    // The end points a0 and a4 take as horizontal links the bottom and top second-row points of
    // the single cell next to them: b5 and b10 for a0, and b7 and b12 for a4.
    setHorizontalLinks(a4, b7, b12);
      setEndLinks(a4, a3);

    // third row

    setHorizontalLinks(b5, a0, a1);
      setStartLinks(b5, b10);
    setHorizontalLinks(b6, a1, a3);
      setStartLinks(b6, b8);
    setHorizontalLinks(b7, a3, a4);
      setStartLinks(b7, b12);

    // fourth row

    setHorizontalLinks(b8, a1, a3);
      setStartLinks(b8, b9);
      setEndLinks(b8, b6);
    setHorizontalLinks(b9, a1, a3);
      setStartLinks(b9, b11);
      setEndLinks(b9, b8);
    setHorizontalLinks(b10, a0, a1);
      setEndLinks(b10, b5);
    setHorizontalLinks(b11, a1, a3);
      setEndLinks(b11, b9);
    setHorizontalLinks(b12, a3, a4);
      setEndLinks(b12, b7);

    // copy nodes
    super.copyNodes(nodes, a0, a1, a3, a4,
                      b5, b6, b7, b8, b9, b10,
                      b11, b12);

    // main 5 cells

      cells[0] = new Segment(b5, a0, b10, a1);
      // Cells 1 to 3 stack inside column a1-a3, each running from one point of the b6, b8, b9, b11
      // chain to the next.
      cells[1] = new Segment(b6, a1, b8, a3);
      cells[2] = new Segment(b8, a1, b9, a3);
      cells[3] = new Segment(b9, a1, b11, a3);
      cells[4] = new Segment(b7, a3, b12, a4);
  }
}
