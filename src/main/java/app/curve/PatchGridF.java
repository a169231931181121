/*
 * Builds a fixed 11-cell layout from 23 control points: ten first-row points and thirteen
 * second-row points. Three first-row points share weight 0 and three share weight 1, so cells at
 * each side can begin or end at different first-row points, while the a5-a6 column holds just two
 * cells. The second-row chains fork at b15 and merge at b16 and b20. Each cell is a Segment
 * spanning two second-row points and two first-row points.
 */
package app.curve;

public class PatchGridF extends CellLayout
{
  public PatchGridF()
  {
    super(11);  // the patch has 11 cells
    nodes = new ControlPoint[23];

    // creating cells and their nodes

    ControlPoint a0,a1,a3,a4,a5,a6,a7,a8,a9,a10;
      ControlPoint b11,b12,b13,b14,b15,b16,b17,b18,b19,b20,b21,b22,b23;

      //  first row
      a0 = new ControlPoint(0.0f, true);
      a1 = new ControlPoint(0.0f, true);
      a3 = new ControlPoint(0.0f, true);
      a4 = new ControlPoint(0.22f, true);
      a5 = new ControlPoint(0.44f, true);
      a6 = new ControlPoint(0.66f, true);
      a7 = new ControlPoint(0.833f, true);
      a8 = new ControlPoint(1.0f, true);
      a9 = new ControlPoint(1.0f, true);
      a10 = new ControlPoint(1.0f, true);

      // second row, maximum is the weight "going to" start
      b11 = new ControlPoint(0.0f, false);
      b12 = new ControlPoint(0.0f, false);
      b13 = new ControlPoint(0.0f, false);
      b14 = new ControlPoint(0.0f, false);
      b15 = new ControlPoint(0.3f, false);
      b16 = new ControlPoint(0.3f, false);
      b17 = new ControlPoint(0.5f, false);
      b18 = new ControlPoint(0.5f, false);
      b19 = new ControlPoint(0.7f, false);
      b20 = new ControlPoint(0.7f, false);
      b21 = new ControlPoint(1.0f, false);
      b22 = new ControlPoint(1.0f, false);
      b23 = new ControlPoint(1.0f, false);

    // The 10 first-row and 13 second-row points fill the 23-slot array allocated above.
    super.copyNodes(nodes, a0, a1, a3, a4, a5, a6, a7,
        a8, a9, a10, b11, b12, b13, b14,
        b15, b16, b17, b18, b19, b20,
        b21, b22, b23);


    // defining node links

    // defining horizontal links, always assumed, lowest is start, highest is end

    // first row before break (top boundary)
    setHorizontalLinks(a0, b11, b16);
    setStartLinks(a0, a4);

    // a1 and a3 both start-link straight to a5 and skip a4, matching cells 2 and 3, which run from
    // them to a5.
    setHorizontalLinks(a1, b16, b19);
    setStartLinks(a1, a5);

    setHorizontalLinks(a3, b19, b21);
    setStartLinks(a3, a5);

    // first row after break lowest, must be listed "lowest, highest" (bottom boundary)
    setHorizontalLinks(a4, MIN_NODE, b16);
    setStartLinks(a4, a5);
    setEndLinks(a4, a0);

    setHorizontalLinks(a5, MIN_NODE, MAX_NODE);
    setStartLinks(a5, a6);
    setEndLinks(a5, a4);

    setHorizontalLinks(a6, MIN_NODE, MAX_NODE);
    setStartLinks(a6, a7);
    setEndLinks(a6, a5);

    // first row after break highest
    setHorizontalLinks(a7, b15, b20);
    setStartLinks(a7, a9);
    setEndLinks(a7, a6);


    // first row after break highest
    setHorizontalLinks(a8, b14, b15);
    setEndLinks(a8, a6);


    setHorizontalLinks(a9, b15, b20);
    setEndLinks(a9, a7);

    setHorizontalLinks(a10, b20, b23);
    setEndLinks(a10, a6);

    // second row before break (top boundary)
    setHorizontalLinks(b11, a0, a4);
    setStartLinks(b11, b16);
    setHorizontalLinks(b12, a4, a5);
    setStartLinks(b12, b16);
    setHorizontalLinks(b13, a5, a6);
    setStartLinks(b13, b17);
    setHorizontalLinks(b14, a6, a8);
    setStartLinks(b14, b15);

    // second row after break and "after a7"
    setHorizontalLinks(b15, a6, MAX_NODE);
    // b15 forks into b18 and b20. b20 lists both b18 and b15 as end links, so the two branches
    // meet again before b23.
    setStartLinks(b15, b18, b20);
    setEndLinks(b15, b14);

    // b16 merges the chains from b11 and b12, which bound cells 0 and 1 below it.
    setHorizontalLinks(b16, MIN_NODE, a5);
    setStartLinks(b16, b19);
    setEndLinks(b16, b11, b12);

    setHorizontalLinks(b17, a5, a6);
    setStartLinks(b17, b22);
    setEndLinks(b17, b13);

    setHorizontalLinks(b18, a6, a7);
    setStartLinks(b18, b20);
    setEndLinks(b18, b15);

    setHorizontalLinks(b19, MIN_NODE, a5);
    setStartLinks(b19, b21);
    setEndLinks(b19, b16);

    setHorizontalLinks(b20, a6, MAX_NODE);
    setStartLinks(b20, b23);
    setEndLinks(b20, b18, b15);

    // last row
    setHorizontalLinks(b21, a3, a5);
    setEndLinks(b21, b19);

    setHorizontalLinks(b22, a5, a6);
    setEndLinks(b22, b17);

    setHorizontalLinks(b23, a6, a10);
    setEndLinks(b23, b20);


    // By first-row span, a0, a1 or a3 to a4 or a5 holds cells 0 to 3. Span a5 to a6 holds cells 4
    // and 5. Span a6 to a7, a8, a9 or a10 holds cells 6 to 10.
    cells[0] = new Segment(b11, a0, b16, a4);
    cells[1] = new Segment(b12, a4, b16, a5);
    cells[2] = new Segment(b16, a1, b19, a5);
    cells[3] = new Segment(b19, a3, b21, a5);
    cells[4] = new Segment(b13, a5, b17, a6);
    cells[5] = new Segment(b17, a5, b22, a6);
    cells[6] = new Segment(b14, a6, b15, a8);
    cells[7] = new Segment(b15, a6, b18, a7);
    cells[8] = new Segment(b18, a6, b20, a7);
    cells[9] = new Segment(b15, a7, b20, a9);
    cells[10] = new Segment(b20, a6, b23, a10);
  }
}
