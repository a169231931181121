/*
 * Builds a four-cell layout from eleven ControlPoint objects, five true-flagged and six
 * false-flagged. The true-flag points minHor0, minHor1 and minHor2, all at 0, converge on minHor3
 * at 0.5, which then leads to minHor4 at 1. The false-flag points form two separate chains:
 * maxHor0 to maxHor3 at 0, 0.333, 0.666 and 1, and maxHor4 at 0 to maxHor5 at 1.
 */
package app.curve;

public class FourSegmentCurveB extends CellLayout{
	public FourSegmentCurveB(){
		super(4);
		nodes=new ControlPoint[11];
		ControlPoint minHor0=new ControlPoint(0f,true);
		ControlPoint minHor1=new ControlPoint(0f,true);
		ControlPoint minHor2=new ControlPoint(0f,true);
		ControlPoint minHor3=new ControlPoint(0.5f,true);
		ControlPoint minHor4=new ControlPoint(1f,true);
		ControlPoint maxHor0=new ControlPoint(0f,false);
		ControlPoint maxHor1=new ControlPoint(0.333f,false);
		ControlPoint maxHor2=new ControlPoint(0.666f,false);
		ControlPoint maxHor3=new ControlPoint(1f,false);
		ControlPoint maxHor4=new ControlPoint(0f,false);
		ControlPoint maxHor5=new ControlPoint(1f,false);
		setHorizontalLinks(minHor0,maxHor0,maxHor1);
		setStartLinks(minHor0,minHor3);
		setHorizontalLinks(minHor1,maxHor1,maxHor2);
		setStartLinks(minHor1,minHor3);
		setHorizontalLinks(minHor2,maxHor2,maxHor3);
		setStartLinks(minHor2,minHor3);
		setHorizontalLinks(minHor3,MIN_NODE,MAX_NODE);
		setStartLinks(minHor3,minHor4);
		// Lists all three converging points as end links, mirroring their start links to minHor3.
		setEndLinks(minHor3,minHor0,minHor1,minHor2);
		setHorizontalLinks(minHor4,maxHor4,maxHor5);
		setEndLinks(minHor4,minHor3);
		setHorizontalLinks(maxHor0,minHor0,minHor3);
		setStartLinks(maxHor0,maxHor1);
		setHorizontalLinks(maxHor1,MIN_NODE,minHor3);
		setStartLinks(maxHor1,maxHor2);
		setEndLinks(maxHor1,maxHor0);
		setHorizontalLinks(maxHor2,MIN_NODE,minHor3);
		setStartLinks(maxHor2,maxHor3);
		setEndLinks(maxHor2,maxHor1);
		setHorizontalLinks(maxHor3,minHor2,minHor3);
		setEndLinks(maxHor3,maxHor2);
		setHorizontalLinks(maxHor4,minHor3,minHor4);
		setStartLinks(maxHor4,maxHor5);
		setHorizontalLinks(maxHor5,minHor3,minHor4);
		setEndLinks(maxHor5,maxHor4);
		copyNodes(nodes,minHor0,minHor1,minHor2,minHor3,minHor4,
				maxHor0,maxHor1,maxHor2,maxHor3,maxHor4,maxHor5);
		// The first three cells split the false-flag range into thirds and share minHor3 as their
		// fourth point. cells[3] spans maxHor4 to maxHor5 and minHor3 to minHor4, the part of the
		// true-flag range above 0.5.
		cells[0]=new Segment(maxHor0,minHor0,maxHor1,minHor3);
		cells[1]=new Segment(maxHor1,minHor1,maxHor2,minHor3);
		cells[2]=new Segment(maxHor2,minHor2,maxHor3,minHor3);
		cells[3]=new Segment(maxHor4,minHor3,maxHor5,minHor4);
	}
}
