/*
 * Builds a nine-cell layout from ten ControlPoint objects, five per flag, at 0, 0.25, 0.5, 0.75
 * and 1. Here copyNodes is called before the linking rather than after. Each group is one chain
 * through its five points, with matching start and end links. Most points are bounded horizontally
 * by MIN_NODE and MAX_NODE; the exceptions are minHor1, minHor3, maxHor1 and maxHor3.
 */
package app.curve;

public class NineSegmentCurve extends CellLayout{

	public NineSegmentCurve(){
		super(9);
		nodes=new ControlPoint[10];
		ControlPoint minHor0=new ControlPoint(0f,true);
		ControlPoint minHor1=new ControlPoint(0.25f,true);
		ControlPoint minHor2=new ControlPoint(0.5f,true);
		ControlPoint minHor3=new ControlPoint(0.75f,true);
		ControlPoint minHor4=new ControlPoint(1f,true);
		ControlPoint maxHor0=new ControlPoint(0f,false);
		ControlPoint maxHor1=new ControlPoint(0.25f,false);
		ControlPoint maxHor2=new ControlPoint(0.5f,false);
		ControlPoint maxHor3=new ControlPoint(0.75f,false);
		ControlPoint maxHor4=new ControlPoint(1f,false);
		copyNodes(nodes,minHor0,minHor1,minHor2,minHor3,minHor4,
				maxHor0,maxHor1,maxHor2,maxHor3,maxHor4);
		
		setHorizontalLinks(minHor0,MIN_NODE,MAX_NODE);
		setStartLinks(minHor0,minHor1);
		// minHor1 is the second point of cells[3] and cells[4], which together run from maxHor2 to
		// maxHor4; these match this pair.
		setHorizontalLinks(minHor1,maxHor2,maxHor4);
		setStartLinks(minHor1,minHor2);
		setEndLinks(minHor1,minHor0);
		setHorizontalLinks(minHor2,MIN_NODE,MAX_NODE);
		setStartLinks(minHor2,minHor3);
		setEndLinks(minHor2,minHor1);
		setHorizontalLinks(minHor3,MIN_NODE,maxHor2);
		setStartLinks(minHor3,minHor4);
		setEndLinks(minHor3,minHor2);
		setHorizontalLinks(minHor4,MIN_NODE,MAX_NODE);
		setEndLinks(minHor4,minHor3);
		setEndLinks(minHor4,minHor3);
		setHorizontalLinks(maxHor0,MIN_NODE,MAX_NODE);
		setStartLinks(maxHor0,maxHor1);
		setHorizontalLinks(maxHor1,minHor2,minHor3);
		setStartLinks(maxHor1,maxHor2);
		setEndLinks(maxHor1,maxHor0);
		setHorizontalLinks(maxHor2,MIN_NODE,MAX_NODE);
		setStartLinks(maxHor2,maxHor3);
		setEndLinks(maxHor2,maxHor1);
		setHorizontalLinks(maxHor3,minHor0,minHor2);
		setStartLinks(maxHor3,maxHor4);
		setEndLinks(maxHor3,maxHor2);
		setHorizontalLinks(maxHor4,MIN_NODE,MAX_NODE);
		setEndLinks(maxHor4,maxHor3);
		
		// cells[0] covers 0 to 0.5 in both groups, and cells[8] covers 0.5 to 1 in both groups.
		// The other seven cells fill the remaining areas using quarter steps.
		cells[0]=new Segment(maxHor0,minHor0,maxHor2,minHor2);
		cells[1]=new Segment(maxHor2,minHor0,maxHor3,minHor1);
		cells[2]=new Segment(maxHor3,minHor0,maxHor4,minHor1);
		cells[3]=new Segment(maxHor2,minHor1,maxHor3,minHor2);
		cells[4]=new Segment(maxHor3,minHor1,maxHor4,minHor2);
		cells[5]=new Segment(maxHor0,minHor2,maxHor1,minHor3);
		cells[6]=new Segment(maxHor1,minHor2,maxHor2,minHor3);
		cells[7]=new Segment(maxHor0,minHor3,maxHor2,minHor4);
		cells[8]=new Segment(maxHor2,minHor2,maxHor4,minHor4);
	}
}
