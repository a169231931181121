/*
 * Builds the same five cells as HorizontalStripCurve with each addCell call's two argument pairs
 * swapped; only cells 1–4 are highlighted.
 */
package app.curve;

public class VerticalStripCurve extends CellLayout
{
  public VerticalStripCurve()
  {
    super(5);

    this.nodes = new ControlPoint[20];

    this.cells[0] = addCell(0.0F, 1.0F, 0.0F, 1.0F);
    // Cells 1–4 each span 0.175 in the last two arguments with 0.06 gaps, and 0.25–0.75 in the
    // first two.
    this.cells[1] = addCell(0.25F, 0.75F, 0.06F, 0.23500001F);
    this.cells[2] = addCell(0.25F, 0.75F, 0.29500002F, 0.47000003F);
    this.cells[3] = addCell(0.25F, 0.75F, 0.53000003F, 0.70500004F);
    this.cells[4] = addCell(0.25F, 0.75F, 0.76500005F, 0.94F);
  }

  @Override
  public boolean isOutlined()
  {
    return true;
  }

  @Override
  public boolean isHighlighted(int index)
  {
    return index > 0;
  }
}
