/*
 * Builds another five-cell layout from twelve ControlPoint objects, five true-flagged and seven
 * false-flagged. The constructor wires start, end and horizontal links, then passes all twelve to
 * copyNodes, then builds five Segment cells. Each start link has a matching end link on its
 * target.
 */
package app.curve;

public class FiveSegmentCurveB extends CellLayout{
	public FiveSegmentCurveB(){
		super(5);
		nodes=new ControlPoint[12];
		ControlPoint minHor1=new ControlPoint(0f,true);
		ControlPoint minHor2=new ControlPoint(0.333f,true);
		ControlPoint minHor3=new ControlPoint(0.666f,true);
		ControlPoint minHor4=new ControlPoint(1f,true);
		ControlPoint minHor5=new ControlPoint(1f,true);
		ControlPoint maxHor1=new ControlPoint(0f,false);
		ControlPoint maxHor2=new ControlPoint(0f,false);
		ControlPoint maxHor3=new ControlPoint(0f,false);
		ControlPoint maxHor4=new ControlPoint(0.5f,false);
		ControlPoint maxHor5=new ControlPoint(1f,false);
		ControlPoint maxHor6=new ControlPoint(1f,false);
		ControlPoint maxHor7=new ControlPoint(1f,false);
		setHorizontalLinks(minHor1,maxHor1,maxHor5);
		setStartLinks(minHor1,minHor2);
		setHorizontalLinks(minHor2,MIN_NODE,MAX_NODE);
		setStartLinks(minHor2,minHor3);
		setEndLinks(minHor2,minHor1);
		setHorizontalLinks(minHor3,MIN_NODE,MAX_NODE);
		// minHor3 branches into two start links, minHor4 and minHor5, both at 1. Each of them
		// names minHor3 in its end links.
		setStartLinks(minHor3,minHor4,minHor5);
		setEndLinks(minHor3,minHor2);
		setHorizontalLinks(minHor4,maxHor3,maxHor4);
		setEndLinks(minHor4,minHor3);
		setHorizontalLinks(minHor5,maxHor4,maxHor7);
		setEndLinks(minHor5,minHor3);
		setHorizontalLinks(maxHor1,minHor1,minHor2);
		setStartLinks(maxHor1,maxHor5);
		setHorizontalLinks(maxHor2,minHor2,minHor3);
		setStartLinks(maxHor2,maxHor4);
		setHorizontalLinks(maxHor3,minHor3,minHor4);
		setStartLinks(maxHor3,maxHor4);
		// maxHor4 is the meeting point of the false-flag side: it has end links from maxHor2 and
		// maxHor3 and start links to maxHor6 and maxHor7.
		setHorizontalLinks(maxHor4,minHor2,MAX_NODE);
		setStartLinks(maxHor4,maxHor6,maxHor7);
		setEndLinks(maxHor4,maxHor2,maxHor3);
		setHorizontalLinks(maxHor5,minHor1,minHor2);
		setEndLinks(maxHor5,maxHor1);
		setHorizontalLinks(maxHor6,minHor2,minHor3);
		setEndLinks(maxHor6,maxHor4);
		setHorizontalLinks(maxHor7,minHor3,minHor5);
		setEndLinks(maxHor7,maxHor4);
		
		copyNodes(nodes,minHor1,minHor2,minHor3,minHor4,minHor5,
				maxHor1,maxHor2,maxHor3,maxHor4,maxHor5,maxHor6,maxHor7);
		
		// maxHor1 at 0 to maxHor5 at 1, and minHor1 at 0 to minHor2 at 0.333: these are the same
		// four points that minHor1 and maxHor1 name in their horizontal links.
		cells[0]=new Segment(maxHor1,minHor1,maxHor5,minHor2);
		cells[1]=new Segment(maxHor2,minHor2,maxHor4,minHor3);
		cells[2]=new Segment(maxHor4,minHor2,maxHor6,minHor3);
		cells[3]=new Segment(maxHor3,minHor3,maxHor4,minHor4);
		cells[4]=new Segment(maxHor4,minHor3,maxHor7,minHor5);
	}
}
