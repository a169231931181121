package app.curve;

public class PatchGridD extends CellLayout
{
  public PatchGridD()
  {
    super(5);  // the patch has 5 cells
    nodes = new ControlPoint[19];

    // creating cells and their nodes

    ControlPoint a0,a1,a2;
    ControlPoint b0,b1,b2,b3;

    // first ([0]) row, maximum is the weight "coming" from start
    a0 = new ControlPoint(0.0f, true);
    a1 = new ControlPoint(0.0f, true);
    a2 = new ControlPoint(1.0f, true);
    b0 = new ControlPoint(1.0f, true);

    // second ([1]) row, maximum is the weight "going to" start
    b1 = new ControlPoint(0.0f, false);
    b2 = new ControlPoint(0.5f, false);
    b3 = new ControlPoint(1.0f, false);

    // defining node links
    // first row - b1
    setHorizontalLinks(a0, b1, b2);
    setStartLinks(a0, a2);

    setHorizontalLinks(a1, b2, b3);
    setStartLinks(a1, b0);

    setHorizontalLinks(a2, b1, b2);
    setEndLinks(a2, a0);

    setHorizontalLinks(b0, b2, b3);
    setEndLinks(b0, a1);

    // second row

    setHorizontalLinks(b1, a0, a2);
    setStartLinks(b1, b2);

    setHorizontalLinks(b2, MIN_NODE, MAX_NODE);

    // the "end" link is set first
    setEndLinks(b2, b1);
    // then, it's start_link
    setStartLinks(b2, b3);

    setHorizontalLinks(b3, a1, b0);
    setEndLinks(b3, b2);

    // copy nodes
    super.copyNodes(nodes, b1, b2, b3, a0, a1, a2, b0);

    // only the 7 nodes above are in use
    nodeCount = 7;

    cells[0] = new Segment(b1, a0, b2, a2);
    cells[1] = new Segment(b2, a1, b3, b0);
    cells[2] = addCell(0.06f, 0.31333333f, 0.25f, 0.75f);
    cells[3] = addCell(0.37333333f, 0.62666667f, 0.25f, 0.75f);
    cells[4] = addCell(0.68666667f, 0.94f, 0.25f, 0.75f);
  }


  @Override
  public boolean isOutlined()
  {
    return true;
  }


  @Override
  public boolean isHighlighted(int cellIndex)
  {
    return cellIndex > 1;
  }
}
