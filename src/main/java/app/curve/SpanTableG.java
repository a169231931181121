/*
 * Builds a fixed two-cell layout from seven ControlPoint nodes. It links each node to its
 * neighbours, registers them through copyNodes, then fills both cells, which meet at the
 * true-flagged r1.
 */
package app.curve;

/**
 * Simple span table (G): 
 * two cells.
 */
public class SpanTableG extends CellLayout {
	public SpanTableG() {
		super(2);
		
		nodes = new ControlPoint[7];
		
		ControlPoint r0 = new ControlPoint(0, true);
		ControlPoint r1 = new ControlPoint(0.5f, true);
		ControlPoint r2 = new ControlPoint(1, true);
		
		ControlPoint c0 = new ControlPoint(0, false);
		ControlPoint c1 = new ControlPoint(0.2f, false);
		ControlPoint c2 = new ControlPoint(0.8f, false);
		ControlPoint c3 = new ControlPoint(1, false);
		
		setHorizontalLinks(r0, c0, c2);
		setStartLinks(r0, r1);
		setHorizontalLinks(r1, MIN_NODE, MAX_NODE);
		setEndLinks(r1, r0);
		setStartLinks(r1, r2);
		setHorizontalLinks(r2, c1, c3);
		setEndLinks(r2, r1);
		setHorizontalLinks(c0, r0, r1);
		setStartLinks(c0, c2);
		setHorizontalLinks(c1, r1, r2);
		setStartLinks(c1, c3);
		setHorizontalLinks(c2, r0, r1);
		setEndLinks(c2, c0);
		setHorizontalLinks(c3, r1, r2);
		setEndLinks(c3, c1);
		
		copyNodes(nodes, c0, c1, c2, c3, r0, r1, r2);
		
		// Cell 0 spans 0 to 0.8 on the false-flagged points and 0 to 0.5 on the true-flagged ones;
		// cell 1 spans 0.2 to 1 and 0.5 to 1.
		cells[0] = new Segment(c0, r0, c2, r1);
		cells[1] = new Segment(c1, r1, c3, r2);
	}
}
