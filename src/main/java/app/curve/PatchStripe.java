/*
 * Builds three overlapping cells with addCell, each 0.4 wide in both pairs of bounds, outlined and
 * highlighted for every index.
 */
package app.curve;

public class PatchStripe extends CellLayout
{
  public PatchStripe()
  {
    super(3);
    nodes = new ControlPoint[12];

    cells[0] = addCell(0.05f, 0.45f, 0.05f, 0.45f);
    cells[1] = addCell(0.3f, 0.7f, 0.3f, 0.7f);
    cells[2] = addCell(0.55f, 0.95f, 0.55f, 0.95f);

  }


  @Override
  public boolean isOutlined()
  {
    return true;
  }


  @Override
  public boolean isHighlighted(int cellIndex)
  {
    return true;
  }
}
