/*
 * Builds a six-cell layout from fourteen ControlPoint objects, seven per flag, with the same
 * values in each group: 0, 0, 0, 0.333, 0.666, 1 and 1. In both groups, three points at 0 converge
 * on the point at 0.333, which leads on to 0.666 and then to a point at 1. The second point at 1,
 * minHor7 or maxHor7, names the 0.333 point in its end links, but that point's start links do not
 * list it. All fourteen points then go to copyNodes.
 */
package app.curve;

public class SixSegmentCurve extends CellLayout{
	public SixSegmentCurve(){
		super(6);
		nodes=new ControlPoint[14];
		ControlPoint minHor1=new ControlPoint(0f,true);
		ControlPoint minHor2=new ControlPoint(0f,true);
		ControlPoint minHor3=new ControlPoint(0f,true);
		ControlPoint minHor4=new ControlPoint(0.333f,true);
		ControlPoint minHor5=new ControlPoint(0.666f,true);
		ControlPoint minHor6=new ControlPoint(1f,true);
		ControlPoint minHor7=new ControlPoint(1f,true);
		ControlPoint maxHor1=new ControlPoint(0f,false);
		ControlPoint maxHor2=new ControlPoint(0f,false);
		ControlPoint maxHor3=new ControlPoint(0f,false);
		ControlPoint maxHor4=new ControlPoint(0.333f,false);
		ControlPoint maxHor5=new ControlPoint(0.666f,false);
		ControlPoint maxHor6=new ControlPoint(1f,false);
		ControlPoint maxHor7=new ControlPoint(1f,false);
		
		setHorizontalLinks(minHor1,maxHor1,maxHor4);
		setStartLinks(minHor1,minHor4);
		setHorizontalLinks(minHor2,maxHor4,maxHor5);
		setStartLinks(minHor2,minHor4);
		setHorizontalLinks(minHor3,maxHor5,maxHor6);
		setStartLinks(minHor3,minHor4);
		setHorizontalLinks(minHor4,MIN_NODE,MAX_NODE);
		setStartLinks(minHor4,minHor5);
		setEndLinks(minHor4,minHor1,minHor2,minHor3);
		setHorizontalLinks(minHor5,MIN_NODE,maxHor4);
		setStartLinks(minHor5,minHor6);
		setEndLinks(minHor5,minHor4);
		setHorizontalLinks(minHor6,maxHor3,maxHor4);
		setEndLinks(minHor6,minHor5);
		setHorizontalLinks(minHor7,maxHor4,maxHor7);
		setEndLinks(minHor7,minHor4);
		
		setHorizontalLinks(maxHor1,minHor1,minHor4);
		setStartLinks(maxHor1,maxHor4);
		setHorizontalLinks(maxHor2,minHor4,minHor5);
		setStartLinks(maxHor2,maxHor4);
		setHorizontalLinks(maxHor3,minHor5,minHor6);
		setStartLinks(maxHor3,maxHor4);
		setHorizontalLinks(maxHor4,MIN_NODE,MAX_NODE);
		setStartLinks(maxHor4,maxHor5);
		setEndLinks(maxHor4,maxHor1,maxHor2,maxHor3);
		setHorizontalLinks(maxHor5,MIN_NODE,minHor4);
		setStartLinks(maxHor5,maxHor6);
		setEndLinks(maxHor5,maxHor4);
		setHorizontalLinks(maxHor6,minHor3,minHor4);
		setEndLinks(maxHor6,maxHor5);
		setHorizontalLinks(maxHor7,minHor4,minHor7);
		setEndLinks(maxHor7,maxHor4);
		
		copyNodes(nodes,minHor1,minHor2,minHor3,minHor4,minHor5,minHor6,minHor7,
				maxHor1,maxHor2,maxHor3,maxHor4,maxHor5,maxHor6,maxHor7);
		// cells[0] to cells[2] split the false range into thirds over the true range 0 to 0.333.
		// For example, cells[1] runs from maxHor4 at 0.333 to maxHor5 at 0.666.
		cells[0]=new Segment(maxHor1,minHor1,maxHor4,minHor4);
		cells[1]=new Segment(maxHor4,minHor2,maxHor5,minHor4);
		cells[2]=new Segment(maxHor5,minHor3,maxHor6,minHor4);
		// cells[3] and cells[4] share the false range 0 to 0.333 and cover the true ranges 0.333
		// to 0.666 and 0.666 to 1.
		cells[3]=new Segment(maxHor2,minHor4,maxHor4,minHor5);
		cells[4]=new Segment(maxHor3,minHor5,maxHor4,minHor6);
		// One cell covers 0.333 to 1 in both groups.
		cells[5]=new Segment(maxHor4,minHor4,maxHor7,minHor7);
	}
}
