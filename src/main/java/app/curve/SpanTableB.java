/*
 * Builds a fixed four-cell layout from twelve ControlPoint nodes. Cells 0 and 1 span 0 to 1 on the
 * false-flagged points, between r0, r1 and r2. Past r2 the range splits at c3 (0.5) into cells 2
 * and 3. The constructor links neighbours, then registers the nodes through copyNodes and fills
 * the cells.
 */
package app.curve;

/**
 * Simple span table (B): 
 * four cells.
 */
public class SpanTableB extends CellLayout {
	public SpanTableB() {
		super(4);
		
		// Sized to match the twelve nodes passed to copyNodes below.
		nodes = new ControlPoint[12];
		
		ControlPoint r0 = new ControlPoint(0, true);
		ControlPoint r1 = new ControlPoint(0.333f, true);
		ControlPoint r2 = new ControlPoint(0.666f, true);
		ControlPoint r3 = new ControlPoint(1, true);
		// r3 and r4 both sit at 1 but are separate nodes, one closing cell 2 and the other cell 3,
		// and each links back to r2.
		ControlPoint r4 = new ControlPoint(1, true);
		
		ControlPoint c0 = new ControlPoint(0, false);
		ControlPoint c1 = new ControlPoint(0, false);
		ControlPoint c2 = new ControlPoint(0, false);
		ControlPoint c3 = new ControlPoint(0.5f, false);
		ControlPoint c4 = new ControlPoint(1, false);
		ControlPoint c5 = new ControlPoint(1, false);
		ControlPoint c6 = new ControlPoint(1, false);
		
		setHorizontalLinks(r0, c0, c4);
		setStartLinks(r0, r1);
		setHorizontalLinks(r1, MIN_NODE, MAX_NODE);
		setStartLinks(r1, r2);
		setEndLinks(r1, r0);
		setHorizontalLinks(r2, MIN_NODE, MAX_NODE);
		setStartLinks(r2, r3, r4);
		setEndLinks(r2, r1);
		setHorizontalLinks(r3, c2, c3);
		setEndLinks(r3, r2);
		setHorizontalLinks(r4, c3, c6);
		setEndLinks(r4, r2);
		setHorizontalLinks(c0, r0, r1);
		setStartLinks(c0, c4);
		setHorizontalLinks(c1, r1, r2);
		setStartLinks(c1, c5);
		setHorizontalLinks(c2, r2, r3);
		setStartLinks(c2, c3);
		setHorizontalLinks(c3, r2, MAX_NODE);
		setStartLinks(c3, c6);
		setEndLinks(c3, c2);
		setHorizontalLinks(c4, r0, r1);
		setEndLinks(c4, c0);
		setHorizontalLinks(c5, r1, r2);
		setEndLinks(c5, c1);
		setHorizontalLinks(c6, r2, r4);
		setEndLinks(c6, c3);
		
		copyNodes(nodes, r0, r1, r2, r3, r4, c0, c1, c2, c3, c4, c5, c6);
		
		cells[0] = new Segment(c0, r0, c4, r1);
		cells[1] = new Segment(c1, r1, c5, r2);
		cells[2] = new Segment(c2, r2, c3, r3);
		cells[3] = new Segment(c3, r2, c6, r4);
	}
}
