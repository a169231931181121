/*
 * Defines three equal cells through addCell; every cell is outlined and highlighted.
 */
package app.curve;

import android.graphics.PointF;

public class ThreeSegmentCurve2 extends CellLayout
{
  public ThreeSegmentCurve2()
  {
    super(3);

    this.nodes = new ControlPoint[12];

    // Each cell spans 0.4 in both argument pairs. The first pair rises by 0.25 per cell and the
    // second falls by 0.25.
    this.cells[0] = addCell(0.05F, 0.45F, 0.55F, 0.95F);
    this.cells[1] = addCell(0.3F, 0.7F, 0.3F, 0.7F);
    this.cells[2] = addCell(0.55F, 0.95F, 0.05F, 0.45F);

    this.points = new PointF[3];
    this.points[0] = new PointF(1.0F, 0.0F);
    this.points[1] = new PointF(1.0F, 0.0F);
  }

  @Override
  public boolean isOutlined()
  {
    return true;
  }

  @Override
  public boolean isHighlighted(int index)
  {
    return true;
  }
}
