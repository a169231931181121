/*
 * Builds a fixed 15-cell layout from 13 control points in two rows. The first row has seven points
 * at steps of about one sixth from 0 to 1, and the second row has six. Each point is chained to
 * its neighbours through start and end links, and each cell is a Segment built from two second-row
 * points and two first-row points. The second row forks at b10 into b11 and b12 and joins again at
 * b13, so the first-row columns can hold different numbers of cells.
 */
package app.curve;

public class PatchGridB extends CellLayout
{
  public PatchGridB()
  {
    // The 15 cells split as 3 in column a0-a1, 2 in each column from a1-a3 to a5-a6, and 4 in
    // column a6-a7.
    super(15);
    nodes = new ControlPoint[13];

    // creating all control points in a "grid layout"; all 13, two main rows

    ControlPoint a0,a1,a3,a4,a5,a6,a7;
    ControlPoint b8,b9,b10,b11,b12,b13;

    // first row
    a0 = new ControlPoint(0.0f, true);
    a1 = new ControlPoint(0.166f, true);
    a3 = new ControlPoint(0.333f, true);
    a4 = new ControlPoint(0.5f, true);
    a5 = new ControlPoint(0.666f, true);
    a6 = new ControlPoint(0.833f, true);
    a7 = new ControlPoint(1.0f, true);

    // second row
    b8 = new ControlPoint(0.0f, false);
    b9 = new ControlPoint(0.25f, false);
    b10 = new ControlPoint(0.5f, false);
    b11 = new ControlPoint(0.75f, false);
    b12 = new ControlPoint(0.75f, false);
    b13 = new ControlPoint(1.0f, false);


    // The 13 points passed here fill the 13-slot array allocated above.
    copyNodes(nodes, a0, a1, a3, a4, a5, a6, a7,
        b8, b9, b10, b11, b12, b13);

    // defining node links

    // first row
    setHorizontalLinks(a0, MIN_NODE, MAX_NODE);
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
    setHorizontalLinks(a5, MIN_NODE, MAX_NODE);
    setStartLinks(a5, a6);
    setEndLinks(a5, a4);
    setHorizontalLinks(a6, MIN_NODE, MAX_NODE);
    setStartLinks(a6, a7);
    setEndLinks(a6, a5);
    setHorizontalLinks(a7, MIN_NODE, MAX_NODE);
    setEndLinks(a7, a6);

    // second row
    setHorizontalLinks(b8, MIN_NODE, MAX_NODE);
    setStartLinks(b8, b9);
    setHorizontalLinks(b9, a6, a7);
    setStartLinks(b9, b10);
    setEndLinks(b9, b8);
    setHorizontalLinks(b10, MIN_NODE, MAX_NODE);
    // b10 gets two start links, and b13 lists both of them as end links, so the chain forks and
    // rejoins.
    setStartLinks(b10, b11, b12);
    setEndLinks(b10, b9);
    setHorizontalLinks(b11, a0, a1);
    setStartLinks(b11, b13);
    setEndLinks(b11, b10);
    setHorizontalLinks(b12, a6, a7);
    setStartLinks(b12, b13);
    setEndLinks(b12, b10);
    setHorizontalLinks(b13, MIN_NODE, MAX_NODE);
    setEndLinks(b13, b12, b11);

    // 15 cells

    // b8 x1
    cells[0] = new Segment(b8, a0, b10, a1);
    // Each Segment lists the lower second-row point, the left first-row point, the upper
    // second-row point and the right first-row point. In cell 0 these are b8 (0.0), a0 (0.0), b10
    // (0.5) and a1 (0.166).
    cells[1] = new Segment(b10, a0, b11, a1);
    cells[2] = new Segment(b11, a0, b13, a1);

    // x2
    cells[3] = new Segment(b8, a1, b10, a3);
    cells[4] = new Segment(b10, a1, b13, a3);

    // x3
    cells[5] = new Segment(b8, a3, b10, a4);
    cells[6] = new Segment(b10, a3, b13, a4);

    // x4
    cells[7] = new Segment(b8, a4, b10, a5);
    cells[8] = new Segment(b10, a4, b13, a5);

    // x5
    cells[9] = new Segment(b8, a5, b10, a6);
    cells[10] = new Segment(b10, a5, b13, a6);

    // x6
    cells[11] = new Segment(b8, a6, b9, a7);
    cells[12] = new Segment(b9, a6, b10, a7);
    cells[13] = new Segment(b10, a6, b12, a7);
    cells[14] = new Segment(b12, a6, b13, a7);
  }




}
