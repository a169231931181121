/*
 * Defines four cells by numeric bounds through addCell instead of linked control points. It
 * reports itself as outlined and highlights every cell except cells[0].
 */
package app.curve;

import android.graphics.PointF;

public class FourSegmentCurve extends CellLayout {
    public FourSegmentCurve() {
        super(4);
        nodes = new ControlPoint[16];

        cells[0] = addCell(0,1,0,1);
        // cells[1] and cells[3] swap their two pairs of bounds, while cells[2] runs from 0.3 to
        // 0.7 in both.
        cells[1] = addCell(0.05f,0.45f,0.55f,0.95f);
        cells[2] = addCell(0.3f,0.7f,0.3f,0.7f);
        cells[3] = addCell(0.55f,0.95f,0.05f,0.45f);

        points=new PointF[4];
        points[0]=new PointF(1,0);
        points[1]=new PointF(1,0);
        points[2]=new PointF(1,0);
    }

    @Override public boolean isOutlined(){
        return true;
    }

    @Override public boolean isHighlighted(int cellIndex){
        return cellIndex>0;
    }
}
