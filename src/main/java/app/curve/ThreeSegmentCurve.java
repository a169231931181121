/*
 * Defines three cells by numeric bounds through addCell and reports itself as outlined. It
 * highlights cells 1 and 2, which are copies 0.5 wide with their bound pairs swapped.
 */
package app.curve;

import android.graphics.PointF;

public class ThreeSegmentCurve extends CellLayout {
    public ThreeSegmentCurve() {
        super(3);
        nodes = new ControlPoint[12];

        cells[0] = addCell(0,1,0,1);
        cells[1] = addCell(0.1f,0.6f,0.4f,0.9f);
        cells[2] = addCell(0.4f,0.9f,0.1f,0.6f);

        points=new PointF[3];
        points[1]=new PointF(1,0);
    }

    @Override public boolean isOutlined(){
        return true;
    }

    @Override public boolean isHighlighted(int cellIndex){
        return cellIndex ==1 | cellIndex ==2;
    }
}
