/*
 * Defines two cells, the second's values nested inside the first's 0 to 1. The layout is always
 * outlined and only cell 1 is highlighted.
 */
package app.curve;

public class MeshLayoutD extends CellLayout
  {
  public MeshLayoutD()
    {
    super(2);
    nodes = new ControlPoint[8];

    cells[0] = addCell(0, 1, 0, 1);

    cells[1] = addCell(0.25f, 0.75f, 0.25f, 0.75f);
    }

  @Override
  public boolean isOutlined()
    {return true;}

  @Override
  public boolean isHighlighted(int i)
    {return i == 1;}
  }
