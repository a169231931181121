/*
 * Splits the layout into two cells through addCell. In both pairs of ranges, the two cells overlap
 * between 0.4 and 0.6. Outlining is on, and only cell 1 is highlighted.
 */
package app.curve;

public class TwoSegmentCurveA extends CellLayout{
	public TwoSegmentCurveA(){
		super(2);
		nodes=new ControlPoint[8];
		cells[0]=addCell(0,0.6f,0,0.6f);
		cells[1]=addCell(0.4f,1,0.4f,1);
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
