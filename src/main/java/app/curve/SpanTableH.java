/*
 * Builds a fixed four-cell layout from twelve ControlPoint nodes. The false-flagged range splits
 * at c2 (0.333) and c3 (0.666) into three intervals. The first interval splits again at r3 (0.5)
 * into cells 0 and 1, and the other two hold one cell each. The constructor links neighbours,
 * registers the nodes through copyNodes and fills the cells.
 */
package app.curve;

/**
 * Simple span table (H): 
 * four cells.
 */
public class SpanTableH extends CellLayout {
	public SpanTableH() {
		super(4);
		
		nodes = new ControlPoint[12];
		
		ControlPoint r0 = new ControlPoint(0, true);
		// r0, r1 and r2 all sit at 0, giving one start node per interval. Likewise r4, r5 and r6
		// close each interval at 1, and they link back to r3, r1 and r2.
		ControlPoint r1 = new ControlPoint(0, true);
		ControlPoint r2 = new ControlPoint(0, true);
		ControlPoint r3 = new ControlPoint(0.5f, true);
		ControlPoint r4 = new ControlPoint(1, true);
		ControlPoint r5 = new ControlPoint(1, true);
		ControlPoint r6 = new ControlPoint(1, true);
		
		ControlPoint c0 = new ControlPoint(0, false);
		ControlPoint c1 = new ControlPoint(0, false);
		ControlPoint c2 = new ControlPoint(0.333f, false);
		ControlPoint c3 = new ControlPoint(0.666f, false);
		ControlPoint c4 = new ControlPoint(1, false);
		
		setHorizontalLinks(r0, c0, c2);
		setStartLinks(r0, r3);
		setHorizontalLinks(r1, c2, c3);
		setStartLinks(r1, r5);
		setHorizontalLinks(r2, c3, c4);
		setStartLinks(r2, r6);
		setHorizontalLinks(r3, MIN_NODE, c2);
		setStartLinks(r3, r4);
		setEndLinks(r3, r0);
		setHorizontalLinks(r4, c1, c2);
		setEndLinks(r4, r3);
		setHorizontalLinks(r5, c2, c3);
		setEndLinks(r5, r1);
		setHorizontalLinks(r6, c3, c4);
		setEndLinks(r6, r2);
		setHorizontalLinks(c0, r0, r3);
		setStartLinks(c0, c2);
		setHorizontalLinks(c1, r3, r4);
		setStartLinks(c1, c2);
		setHorizontalLinks(c2, MIN_NODE, MAX_NODE);
		setStartLinks(c2, c3);
		setEndLinks(c2, c0, c1);
		setHorizontalLinks(c3, MIN_NODE, MAX_NODE);
		setStartLinks(c3, c4);
		setEndLinks(c3, c2);
		setHorizontalLinks(c4, r2, r6);
		setEndLinks(c4, c3);
		
		copyNodes(nodes, r0, r1, r2, r3, r4, r5, r6, c0, c1, c2, c3, c4);
		
		cells[0] = new Segment(c0, r0, c2, r3);
		cells[1] = new Segment(c1, r3, c2, r4);
		cells[2] = new Segment(c2, r1, c3, r5);
		cells[3] = new Segment(c3, r2, c4, r6);
	}
}
