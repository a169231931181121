/*
 * Builds two crossed cells through addCell. Cell 0 takes 0 to 0.6 in its first range and 0.4 to 1
 * in its second, and cell 1 takes the reverse. Outlining is on, only cell 1 is highlighted, and
 * points[0] is set to (1, 0).
 */
package app.curve;

import android.graphics.PointF;

public class TwoSegmentCurveB extends CellLayout{
	public TwoSegmentCurveB(){
		super(2);
		nodes=new ControlPoint[8];
		cells[0]=addCell(0f,0.6f,0.4f,1f);
		cells[1]=addCell(0.4f,1f,0f,0.6f);
		points = new PointF[2];
		points[0] = new PointF(1f,0);
	}
	@Override
	public boolean isOutlined(){
		return true;
	}
	@Override
	public boolean isHighlighted(int cellId){
		return cellId==1;
	}
}
