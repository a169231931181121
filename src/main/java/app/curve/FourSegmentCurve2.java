/*
 * Builds a four-cell layout from twelve ControlPoint objects, but with the group sizes swapped:
 * seven true-flagged and five false-flagged. Three true-flag points at 0 each start their own
 * chain: minHor1 to minHor5, minHor2 to minHor6, and minHor3 to minHor4 to minHor7. The false-flag
 * points form a single chain from maxHor1 that forks at maxHor3 into maxHor4 and maxHor5. After
 * the linking, all twelve points go to copyNodes and four Segment cells are built.
 */
package app.curve;

public class FourSegmentCurve2 extends CellLayout{
	public FourSegmentCurve2(){
		super(4);
		nodes=new ControlPoint[12];
		ControlPoint minHor1=new ControlPoint(0f,true);
		ControlPoint minHor2=new ControlPoint(0f,true);
		ControlPoint minHor3=new ControlPoint(0f,true);
		ControlPoint minHor4=new ControlPoint(0.5f,true);
		ControlPoint minHor5=new ControlPoint(1f,true);
		ControlPoint minHor6=new ControlPoint(1f,true);
		ControlPoint minHor7=new ControlPoint(1f,true);
		ControlPoint maxHor1=new ControlPoint(0,false);
		ControlPoint maxHor2=new ControlPoint(0.333f,false);
		ControlPoint maxHor3=new ControlPoint(0.666f,false);
		ControlPoint maxHor4=new ControlPoint(1f,false);
		ControlPoint maxHor5=new ControlPoint(1f,false);
		setHorizontalLinks(minHor1,maxHor1,maxHor2);
		setStartLinks(minHor1,minHor5);
		setHorizontalLinks(minHor2,maxHor2,maxHor3);
		setStartLinks(minHor2,minHor6);
		setHorizontalLinks(minHor3,maxHor3,maxHor4);
		setStartLinks(minHor3,minHor4);
		setHorizontalLinks(minHor4,maxHor3,MAX_NODE);
		setStartLinks(minHor4,minHor7);
		setEndLinks(minHor4,minHor3);
		setHorizontalLinks(minHor5,maxHor1,maxHor2);
		setEndLinks(minHor5,minHor1);
		setHorizontalLinks(minHor6,maxHor2,maxHor3);
		setEndLinks(minHor6,minHor2);
		setHorizontalLinks(minHor7,maxHor3,maxHor5);
		setEndLinks(minHor7,minHor4);
		setHorizontalLinks(maxHor1,minHor1,minHor5);
		setStartLinks(maxHor1,maxHor2);
		setHorizontalLinks(maxHor2,MIN_NODE,MAX_NODE);
		setStartLinks(maxHor2,maxHor3);
		setEndLinks(maxHor2,maxHor1);
		setHorizontalLinks(maxHor3,MIN_NODE,MAX_NODE);
		setStartLinks(maxHor3,maxHor4,maxHor5);
		setEndLinks(maxHor3,maxHor2);
		setHorizontalLinks(maxHor4,minHor3,minHor4);
		setEndLinks(maxHor4,maxHor3);
		setHorizontalLinks(maxHor5,minHor4,minHor7);
		setEndLinks(maxHor5,maxHor3);
		copyNodes(nodes,minHor1,minHor2,minHor3,minHor4,minHor5,minHor6,minHor7,
				maxHor1,maxHor2,maxHor3,maxHor4,maxHor5);
			cells[0]=new Segment(maxHor1,minHor1,maxHor2,minHor5);
			cells[1]=new Segment(maxHor2,minHor2,maxHor3,minHor6);
			// cells[2] and cells[3] share maxHor3 at 0.666. cells[2] covers minHor3 at 0 to
			// minHor4 at 0.5, and cells[3] continues from minHor4 to minHor7 at 1.
			cells[2]=new Segment(maxHor3,minHor3,maxHor4,minHor4);
			cells[3]=new Segment(maxHor3,minHor4,maxHor5,minHor7);
		
	}
}
